/*
 * OK handler of the phone input dialog: it stores the typed number on the activity, sends the pay
 * request, and dismisses the dialog only after sending.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.util.ToastUtil;

class YiLianPhoneInputListener implements DialogInterface.OnClickListener {
    final YiLianHandleActivity activity;

    YiLianPhoneInputListener(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.phoneNo = this.activity.phoneInput.getText().toString();
        // Only an empty string is rejected before sending.
        if ("".equals(this.activity.phoneNo)) {
            ToastUtil.showToast(this.activity.activity, "输入正确的手机号码");
        }
        else {
            this.activity.sendPayRequest();
            dialog.dismiss();
        }
    }
}
