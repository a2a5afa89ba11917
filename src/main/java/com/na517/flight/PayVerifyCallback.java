/*
 * Handles the payment verification reply for PayConfirmActivity. Without the cashier, a Result of
 * "0" calls startPay directly. With the cashier, this callback and PayCashierCallback each set a
 * state, 2 on success and 1 on failure. Whichever reply arrives second, with both states at 2,
 * calls startCombinedPay. The verified ActualPayMoney is reported to analytics with the order
 * number and the original amount.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class PayVerifyCallback implements RequestCallback {
    final PayConfirmActivity activity;

    PayVerifyCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        // Trace: if the cashier is pending (0) or succeeded (2), both states reset to 0 and the
        // dialog closes. If the cashier already failed (1), verify stays 1 and the dialog is left
        // as it is.
        this.activity.mVerifyState = 1;
        if (this.activity.mCashierState != 1) {
            this.activity.mCashierState = 0;
            this.activity.mVerifyState = 0;
            StringRequest.dismissLoading();
        }
        if (!StringUtil.isEmpty(error.message)) {
            ToastUtil.showText(this.activity.mContext, error.message);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.activity.mVerifyResult = JSON.parseObject(response);
            String result = this.activity.mVerifyResult.getString("Result");
            if (this.activity.mUseCashier) {
                // with the cashier, paying waits for both verification and cashier results
                if ("0".equals(result)) {
                    this.activity.mVerifyState = 2;
                    if (this.activity.mCashierState == 2) {
                        // The cashier already succeeded, so this reply is the second one and
                        // starts combined payment. Otherwise PayCashierCallback.onSuccess starts
                        // it when its own reply arrives.
                        this.activity.startCombinedPay();
                        StringRequest.dismissLoading();
                    }
                } else {
                    this.activity.mVerifyState = 1;
                    if (this.activity.mCashierState != 1) {
                        StringRequest.dismissLoading();
                    }
                    ToastUtil.showText(this.activity.mContext, "支付验证失败：" + this.activity.mVerifyResult.getString("ErrorMsg"));
                }
            } else {
                StringRequest.dismissLoading();
                if ("0".equals(result)) {
                    this.activity.startPay();
                } else {
                    ToastUtil.showText(this.activity.mContext, "支付验证失败：" + this.activity.mVerifyResult.getString("ErrorMsg"));
                }
            }
            // Reached after either branch, passed or failed; getDoubleValue gives 0 when
            // ActualPayMoney is absent.
            double actualPayMoney = this.activity.mVerifyResult.getDoubleValue("ActualPayMoney");
            if (this.activity.mPayOrder != null && !StringUtil.isEmpty(this.activity.mPayOrder.OrderNo)) {
                AnalyticsHelper.onEventWithKeyValue(this.activity.mContext, "515", "p", "订单号:" + this.activity.mPayOrder.OrderNo + "前:" + this.activity.mOriginalPayMoney + "后:" + actualPayMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.mVerifyState = 1;
            // Without the cashier the dialog is always closed here; with it, only when the cashier
            // has not already failed.
            if (!this.activity.mUseCashier || this.activity.mCashierState != 1) {
                StringRequest.dismissLoading();
            }
        }
    }
}
