/*
 * Reacts to the invoice switch on the order form. Turning it on shows the mailing section, except
 * for special products that are not itineraries, where a hint is shown and the switch is turned
 * back off. Turning it off hides the section. Every change ends by refreshing the price summary
 * from the total price, passenger count and insurance total.
 */
package com.na517.flight;

import android.view.View;

import com.na517.R;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.DialogUtil;
import com.na517.util.cache.AirlineCache;
import com.na517.view.CheckedChangeListener;

class ReimburseSwitchListener implements CheckedChangeListener
{
    final CreateOrderActivity activity;

    ReimburseSwitchListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked)
    {
        AnalyticsHelper.onEventWithParam(activity.context, "133", null);
        if (isChecked)
        {
            activity.handler.postDelayed(new ScrollToBottomRunnable(this), 50);

            if (CreateOrderActivity.isSpecialProduct
                    && !activity.isItinerary)
            {// 按航司电话提示行程单的获取方式
                // The hint names the airline phone, looked up by airline name in AirlineCache;
                // without a match, it points to the airport counter instead.
                String phone = (String) AirlineCache.getAirlinePhones().get(activity.orderInfo.airLineName);
                if (phone == null)
                {
                    DialogUtil.showMessageDialog(activity.context,
                            R.string.hint,
                            "行程单有效期内，在机场航司柜台打印");
                }
                else
                {
                    DialogUtil.showMessageDialog(
                            activity.context,
                            R.string.hint,
                            "请拨打航司电话"
                                    + phone
                                    + "，免费邮寄行程单");
                }
                // The switch is reset to off here, so the mailing section is not shown for this
                // case.
                activity.viewHolder.slideSwitch.setCheck(false);
            }
            else
            {// 开关打开
                activity.viewHolder.slideSwitch
                        .setCheck(true);
                activity.viewHolder.mailLayout
                        .setVisibility(View.VISIBLE);
            }
        }
        else
        {
            activity.viewHolder.mailLayout
                    .setVisibility(View.GONE);
        }
        activity.refreshPriceSummary(activity.calcTotalPrice(),
                activity.passengers.size(),
                activity.calcInsuranceTotal());
    }
}
