/*
 * Cashier callback for PayConfirmActivity that works with PayVerifyCallback through shared state:
 * mCashierState becomes 2 on success and 1 on error. On success it stores the parsed reply and
 * starts combined pay only if mVerifyState is already 2. Otherwise PayVerifyCallback starts it
 * when its own success arrives.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.callback.CashierCallback;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class PayCashierCallback implements CashierCallback {
    final PayConfirmActivity activity;

    PayCashierCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
    }

    @Override
    public void onSuccess(String response) {
        this.activity.mCashierResult = JSON.parseObject(response);
        this.activity.mCashierState = 2;
        if (this.activity.mVerifyState == 2) {
            StringRequest.dismissLoading();
            this.activity.startCombinedPay();
        }
    }

    @Override
    public void onError(String errMsg) {
        this.activity.mCashierState = 1;
        // If verification has already failed (1), the dialog is left open here and the error is
        // toasted.
        if (this.activity.mVerifyState != 1) {
            StringRequest.dismissLoading();
        }
        ToastUtil.showText(this.activity.mContext, errMsg);
    }
}
