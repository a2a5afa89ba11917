/*
 * Handles the verify_psw_sign reply on the balance route and joins it with the order check the
 * same way as the pay-url callback. It stores payState and the reply on the handler. It starts
 * balance payment right away only if the check has already succeeded, and otherwise leaves that to
 * dispatchPay.
 */
package com.na517.cashier.payment;

import android.app.Dialog;

import com.na517.R;
import com.na517.cashier.net.CashierHelper;
import com.na517.cashier.net.RequestCallback;
import com.na517.util.ToastUtil;

/** 验证账户密码回调, 成功后进行余额支付 */
class VerifyPasswordCallback implements RequestCallback {
    final PaymentHandler handler;

    VerifyPasswordCallback(PaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        CashierHelper.showProgress(R.string.car_logining);
    }

    @Override
    public void onSuccess(String response) {
        handler.payState = 2;
        // Stored so dispatchPay can pass it to startBalancePay if the check finishes later.
        handler.payUrlResult = response;
        if (handler.checkState == 2) {
            CashierHelper.dismissProgressAndCancel();
            // 处理余额支付
            handler.startBalancePay(response);
        }
    }

    @Override
    public void onError(String response) {
        ToastUtil.show(handler.context, response);
        handler.payState = 1;
        // Only the first of the two failures closes the progress dialog.
        if (handler.checkState != 1) {
            CashierHelper.dismissProgressAndCancel();
        }
    }
}
