/*
 * Handles the account-lookup reply that starts the balance-payment route. If the account exists
 * and the balance covers the cashier total, it moves on to password verification. If the balance
 * falls short, it opens the pay dialog with the balance shown. If the account does not exist, it
 * sends the user to account security setup. The parsed balance is written into the shared
 * PaymentHandler so that startBalancePay can pass it on later.
 */
package com.na517.cashier.payment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.pay.activity.NaPayDialogActivity;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

/** 检查账户 */
class AccountQueryCallback implements AccountCallback {
    /**
     * Shared handler that this callback reads and writes; the callback keeps no state of its own.
     */
    final PaymentHandler handler;

    AccountQueryCallback(PaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        // This callback shows and hides its dialog through PayHelper, while the pay-url and verify
        // callbacks use CashierHelper.
        PayHelper.showProgress(R.string.loading);
    }

    @Override
    public void onSuccess(String response) {
        PayHelper.hideProgress();
        JSONObject accRetObj = JSONObject.parseObject(response);
        // Stored on the handler because both the short-balance dialog below and startBalancePay
        // later put it into the pay dialog bundle.
        handler.accountBalance = accRetObj.getDouble("balance_amount");
        if ("True".equals(accRetObj.getString("is_exist"))) {
            // Example: a balance of 100 against a total of 120 takes the else branch and opens the
            // dialog; a balance of 120 or more goes on to verifyPassword.
            if (handler.accountBalance >= handler.model.BTCUMode.CashierTotalPayPrice) {
                // 验证密码
                handler.verifyPassword(handler.context);

            } else {
                // 余额不足
                Bundle resultBundle = new Bundle();
                resultBundle.putDouble("AccountBalance", handler.accountBalance);

                // The whole order model goes with the balance so the dialog has the order it is
                // paying for.
                resultBundle.putSerializable("CaOrderAndPayModel", handler.model);

                Intent resultIntent = new Intent();
                resultIntent.setClass(handler.context, NaPayDialogActivity.class);
                resultIntent.putExtras(resultBundle);
                handler.context.startActivity(resultIntent);
            }
        } else {
            ToastUtil.show(handler.context, "您还未开通账户！");
            Bundle resultBundle = new Bundle();
            // This path always passes is_exist "T", the same value handlePayResponse uses for a
            // missing password.
            resultBundle.putString("is_exist", "T");
            Intent resultIntent = new Intent();
            resultIntent.putExtras(resultBundle);
            resultIntent.putExtras(resultBundle);
            resultIntent.setClass(handler.context, NaAccountSecurityActivity.class);
            handler.context.startActivity(resultIntent);
        }
    }

    @Override
    public void onError(String response) {
        PayHelper.hideProgress();
        ToastUtil.show(handler.context, response);
    }
}
