/*
 * Handles the reply to an account verification from FindDKPwdActivity. When Result is 1 it opens
 * RemoveBoundTipActivity with callbackNum 1, the returned PayAccount and the activity's payType,
 * toasts success and finishes. Other results toast ErrMsg, and a network error finishes the
 * screen.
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

class VerifyAccountCallback implements RequestCallback {
    final FindDKPwdActivity activity;

    VerifyAccountCallback(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.cancelRequests();
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = JSON.parseObject(response);

            // getIntValue yields 0 for a missing Result, so such replies take the ErrMsg branch.
            if (1 == json.getIntValue("Result")) {

                Bundle bd = new Bundle();
                bd.putInt("callbackNum", 1);
                bd.putString("AgentAccount", json.getString("PayAccount"));
                bd.putInt("AccountType", activity.payType);
                activity.openActivity(RemoveBoundTipActivity.class, bd);
                ToastUtil.show(activity.activity, "验证成功");
                activity.finish();
            } else {
                ToastUtil.show(activity.activity, json.getString("ErrMsg"));
            }
            StringRequest.cancelRequests();
        } catch (Exception e) {
            // On an exception only a fixed retry toast is shown, and cancelRequests is not reached
            // in that case.
            e.printStackTrace();
            ToastUtil.show(activity.activity, "验证失败,请稍后重试.");
        }
    }
}
