/*
 * Dialog button on PayConfirmActivity. When mUseCashier is set it only toasts a request to choose
 * another payment method; otherwise it calls continuePay. This listener does not dismiss the
 * dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.util.ToastUtil;

class PayOtherMethodListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    PayOtherMethodListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.mUseCashier) {
            ToastUtil.showText(this.activity.mContext, "请选择其它支付方式！");
        } else {
            this.activity.continuePay();
        }
    }
}
