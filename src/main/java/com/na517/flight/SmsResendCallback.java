/*
 * Handles the reply to a request that resends the SMS code from FindPwdResetActivity. Here
 * onResult receives the request error and toasts the mapped error text or a fixed fallback.
 * onError receives the response body: result 1 restarts the resend button's countdown, and any
 * other result toasts the server message. Pending requests are cancelled on each path.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class SmsResendCallback implements RequestCallback {
    final FindPwdResetActivity activity;

    SmsResendCallback(FindPwdResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.reget_sms_code);
    }

    @Override
    public void onResult(RequestError error) {
        String message = ErrorMessages.getErrorMessage(activity.activity, error.errorCode);

        if (!StringUtil.isEmpty(message)) {
            ToastUtil.show(activity.activity, message);
        } else {
            ToastUtil.show(activity.activity, "请求短信验证码失败,请稍后再试.");
        }
        StringRequest.cancelRequests();
    }

    @Override
    public void onError(String response) {
        try {
            Result result = JSON.parseObject(response,
                    Result.class);
            // The countdown starts only after the server accepts the resend, so a rejected request
            // does not start it.
            if (result.result == 1) {
                activity.regetButton.startCountDown();
            } else {
                if (StringUtil.isEmpty(result.resultMsg)) {
                    result.resultMsg = "请求短信验证码失败,请稍后再试.";
                }
                ToastUtil.show(activity.activity, result.resultMsg);
            }
            StringRequest.cancelRequests();
        } catch (Exception e) {
            // A parse failure is only logged and reported, and no toast is shown.
            StringRequest.cancelRequests();
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }
}
