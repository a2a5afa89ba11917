/*
 * Routes each click on the order form to its action by view id: submitting the order, opening
 * BackMealActivity with the rules, clearing the form, picking passengers or a contact, choosing a
 * shipping method, and choosing a delivery address. Most branches log an analytics event, then
 * either call a method on the activity or start another screen with data read from the activity's
 * fields. Any exception from a branch is reported to analytics and printed, so a click does not
 * crash the screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.common.ChoiceContactListActivity;
import com.na517.common.SelectMailTypeActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class CreateOrderClickListener implements View.OnClickListener
{
    final CreateOrderActivity activity;

    CreateOrderClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
            // 提交订单
                case R.id.create_order_btn_submit:
                    // Special products and ordinary ones log different event ids; the order is
                    // created either way.
                    if (CreateOrderActivity.isSpecialProduct)
                    {
                        AnalyticsHelper.onEventWithParam(
                                activity.context,
                                "496", null);
                    }
                    else
                    {
                        AnalyticsHelper.onEventWithParam(
                                activity.context,
                                "33", null);
                    }
                    activity.createOrder();
                    break;

                case R.id.create_order_text_back_meal: // 退改签
                {
                    Bundle b = new Bundle();

                    // A null rules value is replaced on the activity itself before it is passed,
                    // so the next screen never receives null and the placeholder stays for later
                    // clicks.
                    if (activity.rules == null)
                    {
                        activity.rules =
                                "a";
                    }
                    b.putString("rules",
                            activity.rules);
                    b.putSerializable("flightInfo",
                            activity.seatResult);
                    b.putSerializable("mSeatParam",
                            activity.seatParam);
                    // seatResult is read without a null check, so this branch needs the seat
                    // result already loaded; a null one ends in the catch below.
                    b.putInt("productType",
                            activity.seatResult.ProductType);
                    b.putSerializable("orderInfo",
                            activity.orderInfo);
                    b.putInt("actionEn",
                            1);
                    // BackMealActivity receives the rules, flight, seat parameters, product type
                    // and order info, with actionEn fixed at 1.
                    activity.openActivityWithExtras(BackMealActivity.class, b);
                    if (CreateOrderActivity.isSpecialProduct)
                    {
                        AnalyticsHelper.onEventWithParam(
                                activity.context,
                                "495", null);
                    }
                    else
                    {
                        AnalyticsHelper.onEventWithParam(
                                activity.context,
                                "402",
                                null);
                    }
                    break;
                }
                case R.id.create_order_img_clear_data:
                    activity.confirmClearForm();
                    break;

                case R.id.create_order_btn_add_pass:
                {
                    // With ten or more passengers already chosen, the add is refused with a toast;
                    // a null list is allowed and opens the picker.
                    if (activity.passengers != null
                            && activity.passengers.size() > 9)
                    {
                        ToastUtil.showShortToast(activity.context, R.string.book_add_passengers_lenth_error);
                    }
                    else
                    {
                        ConfigUtils.setRailwayPassenger(
                                activity.context,
                                1);
                        AnalyticsHelper.onEventWithParam(
                                activity.context,
                                "29", null);
                        Intent i = new Intent(activity,ChoicePassengersActivity.class);
                        i.putExtra("passengerLists", activity.passengers);
                        i.putExtra("value", 1);
                        // Started with request code 1 and the current list, so the picker can show
                        // the existing passengers; the address screen below uses the same code 1.
                        activity.context.startActivityForResult(i, 1);
                    }
                    break;
                }
                case R.id.create_order_btn_choice_contact:// 选联系人
                {
                    ConfigUtils.setRailwayPassenger(
                            activity.context, 1);
                    AnalyticsHelper.onEventWithParam(
                            activity.context, "30", null);
                    Intent i = new Intent(
                            activity, ChoiceContactListActivity.class);
                    activity.context.startActivity(i);
                    break;
                }
                case R.id.create_order_layout_reimburse_method:// 选配送方式
                {
                    AnalyticsHelper.onEventWithParam(
                            activity.context, "134", null);

                    // Called before the shipping fields are read into the intent, so whatever it
                    // sets is what the picker receives.
                    activity.ensureShippingDefaults();

                    Intent mSelectMailTypeIntent =
                            new Intent();
                    // When shippingType is 0, the picker is preselected with defaultShippingId;
                    // otherwise it is preselected with shippingType itself.
                    if (activity.shippingType == 0)
                    {
                        mSelectMailTypeIntent.putExtra(
                                "mailType",
                                activity.defaultShippingId);
                    }
                    else
                    {
                        mSelectMailTypeIntent.putExtra(
                                "mailType",
                                activity.shippingType);
                    }
                    mSelectMailTypeIntent.putExtra(
                            "mailTypeValue",
                            activity.shippingTypeIds);
                    mSelectMailTypeIntent.putExtra(
                            "mailPrice",
                            activity.shippingFees);
                    mSelectMailTypeIntent.putExtra(
                            "mailTip",
                            activity.shippingNames);
                    mSelectMailTypeIntent
                            .setClass(activity.context,
                                    SelectMailTypeActivity.class);
                    // Request code 2 marks the shipping result for the activity's result handler.
                    activity.startActivityForResult(
                            mSelectMailTypeIntent, 2);
                    break;
                }
                // Both the address row and its content view open the address screen with request
                // code 1.
                case R.id.create_order_send_address:// 送票地址
                case R.id.address_content:
                {
                    AnalyticsHelper.onEventWithParam(
                            activity.context, "138", null);
                    activity.openActivityForResult(ShowAddressActivity.class, null, 1);
                    break;
                }
                default:
                    System.out.println("do nothing");
                    break;
            }
        }
        catch (Exception e)
        {
            AnalyticsHelper.reportThrowable(
                    activity.context, e);
            e.printStackTrace();
        }
    }
}
