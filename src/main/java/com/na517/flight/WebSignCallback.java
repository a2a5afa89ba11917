/*
 * Handles the reply to a signing-URL request from RemoveBoundTipActivity. A RequestError cancels
 * requests and finishes the activity. A body with IsSuccess 1 adds SignUrl, PayAccount (stored as
 * AgentAccount) and the activity's accountType to its intentExtras bundle. It then opens
 * WebSignActivity with that bundle and finishes; other values show ErrMsg.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class WebSignCallback implements RequestCallback {
    private final RemoveBoundTipActivity activity;

    WebSignCallback(RemoveBoundTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError errorCode) {
        StringRequest.cancelRequests();
        activity.finish();
    }

    @Override
    public void onError(String response) {
        StringRequest.cancelRequests();
        JSONObject resultJson = JSON.parseObject(response);
        if (1 == resultJson.getIntValue("IsSuccess")) {
            // The extras bundle is changed in place, so WebSignActivity also receives every key
            // that was already in it.
            activity.intentExtras.putString("SignUrl", resultJson.getString("SignUrl"));
            activity.intentExtras.putString("AgentAccount", resultJson.getString("PayAccount"));
            activity.intentExtras.putInt("AccountType", activity.accountType);
            activity.openActivity(WebSignActivity.class, activity.intentExtras);
            activity.finish();
        } else {
            ToastUtil.showToast(activity.activity, resultJson.getString("ErrMsg"));
        }
    }
}
