/*
 * Handles the reply to a payment start request. When Result is "1", the pay type picks the route.
 * Type 7 launches a plugin activity with the trade data, and type 8 opens a handling screen with
 * card and payment data. Other types do nothing. A failed Result, or a failed request, shows a
 * toast.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

class PayRequestCallback implements RequestCallback {

    final CompYinLianInfoActivity activity;

    PayRequestCallback(CompYinLianInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError errorDetail) {
        StringRequest.cancelRequests();
        ToastUtil.showToast(activity.activity, errorDetail.errorMessage);
    }

    @Override
    public void onSuccess(String requestJson) {
        StringRequest.cancelRequests();
        JSONObject tradeNoJson = JSON.parseObject(requestJson);

        if ("1".equals(tradeNoJson.getString("Result"))) {
            if (activity.yiLianParam.payParam.PayType == 7) {
                JSONObject json = tradeNoJson.getJSONObject("YiLianTradeNo");
                Intent intent = new Intent(activity.activity, BrinetecPluginLoadingActivity.class);

                // PayResultReceiver acts only on intents with this same action, so the two strings
                // must stay equal.
                intent.putExtra("Broadcast", "com.merchant.demo.broadcast");
                intent.putExtra("Environment", "01");
                // The YiLianTradeNo object from the reply is passed on as JSON text.
                intent.putExtra("upPay.Req", json.toString());
                activity.startActivity(intent);
            } else if (activity.yiLianParam.payParam.PayType == 8) {
                // This reuses the activity's launch extras. It adds the card info, carrying the
                // phone number from the reply, plus the payment parameters.
                Bundle bundle = activity.getIntent().getExtras();
                activity.bankCardInfo.phoneNo = tradeNoJson.getString("PhoneNo");
                bundle.putSerializable("cardInfo", activity.bankCardInfo);
                bundle.putSerializable("PayParam", activity.payParam);
                bundle.putString("PhoneNo", tradeNoJson.getString("PhoneNo"));
                activity.openActivity(YiLianHandleActivity.class, bundle);
            }
        } else {
            // The server's ErrorMsg is appended to a fixed failure prefix.
            ToastUtil.showToast(activity.activity, "发起支付失败：" + tradeNoJson.getString("ErrorMsg"));
        }
    }
}
