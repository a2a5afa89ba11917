/*
 * Handles the server reply to an agent payment request. A loading dialog is shown when the request
 * starts and closed on either outcome. On success the payment result screen opens and the signing
 * activity finishes; otherwise the server's message is toasted. Failures are turned into toasts
 * chosen by error code.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class AgentPayCallback implements RequestCallback {
    final AlipySignActivity activity;
    AgentPayCallback(AlipySignActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.closeLoadingDialog();
        // Code 9999 shows the network-error text and returns at once. Codes 66 and 67 get their
        // own messages, and any other code above 63 (for example 70) shows the generic
        // verify-failure text. Codes of 63 or below are looked up through ErrorMessages.
        if (error.errorCode == 9999) {
            ToastUtil.show(activity.activity, R.string.flight_net_error_string);
            return;
        } else if (error.errorCode == 66) {// 手机绑定为空
            ToastUtil.show(activity.activity, "\u624b\u673a\u7ed1\u5b9a\u4fe1\u606f\u4e3a\u7a7a");
        } else if (error.errorCode == 67) {// 账号信息为空
            ToastUtil.show(activity.activity, "\u8d26\u53f7\u4fe1\u606f\u4e3a\u7a7a");
        } else if (error.errorCode > 63) {
            ToastUtil.show(activity.activity, R.string.pay_verify_fail);
        } else {
            ToastUtil.show(activity.activity, ErrorMessages.getErrorMessage(activity.activity, error.errorCode));
        }
    }

    @Override
    public void onSuccess(String responseString) {
        StringRequest.closeLoadingDialog();
        JSONObject payObject = JSON.parseObject(responseString);
        // A Result of 0 counts as success. Finishing right after opening the result screen keeps
        // the signing screen off the back stack.
        if (payObject.getInteger("Result") == 0) {
            activity.openActivity(DkPayResultActivity.class);
            activity.finish();
        } else {
            ToastUtil.show(activity, payObject.getString("ErrorMsg"));
        }
    }
}
