/*
 * Callback for the payment query on the waiting screen, used for both user actions and the timer's
 * background checks. hasBankCard selects the mode. When it is false, the loading dialog is shown
 * and cancelled, and a non-success reply toasts ErrorMsg and opens the pay-fail page. When it is
 * true, those steps are skipped. Result "1" in either mode opens PayResultActivity and finishes.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class YiLianPayCallback implements RequestCallback {
    final YiLianHandleActivity activity;

    YiLianPayCallback(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        if (!this.activity.hasBankCard) {
            StringRequest.showLoadingDialog(R.string.loading);
        }
    }

    @Override
    public void onResult(RequestError error) {
        if (!this.activity.hasBankCard) {
            StringRequest.cancelRequests();
        }
    }

    @Override
    public void onError(String result) {
        // Requests are cancelled on every reply, whatever the mode.
        StringRequest.cancelRequests();
        JSONObject str = JSON.parseObject(result);
        if ("1".equals(str.getString("Result"))) {// 支付成功
            Bundle bundle = new Bundle();
            bundle.putString("payOrder", this.activity.yiLianParam.payParam.OrderNo);
            bundle.putDouble("payPrice", this.activity.yiLianParam.priceMoney);
            bundle.putInt("result", 1);

            this.activity.openActivity(PayResultActivity.class, bundle);
            this.activity.finish();
        }
        else if (!this.activity.hasBankCard) {
            ToastUtil.showToast(this.activity.activity, "支付失败：" + str.getString("ErrorMsg"));
            this.activity.openActivity(YiLianPayFailActivity.class, this.activity.getIntent().getExtras());
            this.activity.finish();
        }
    }
}
