/*
 * Click handler on PayConfirmActivity that toasts a not-enough-red-packets prompt. It then turns
 * coupon use off by clearing mIsUseCoupons and unchecking mCheckPrice, and logs analytics event
 * "131".
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class RedPacketEmptyClickListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    RedPacketEmptyClickListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(this.activity.mContext, "您没有足够的红包,赶快去发红包,领取吧.");
        this.activity.mIsUseCoupons = false;
        this.activity.mCheckPrice.setChecked(false);
        AnalyticsHelper.onEventWithParam(this.activity.mContext, "131", null);
    }
}
