/*
 * Handles the reply to a verification-code request from RegisterPwdActivity. onResult shows the
 * mapped error message for the RequestError code, or a default "code request failed" text, and
 * then cancels requests. onError first clears the activity's lastVerifyCode and then parses the
 * body as Result. Result 1 starts the resend button's countdown; any other value shows the server
 * message or the default text.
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

class RegisterPwdCallback implements RequestCallback {
    private final RegisterPwdActivity activity;

    RegisterPwdCallback(RegisterPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError requestError) {
        String errorMsg = ErrorMessages.getErrorMessage(activity.activity, requestError.errorCode);
        if (!StringUtil.isEmpty(errorMsg)) {
            ToastUtil.showToast(activity.activity, errorMsg);
        } else {
            ToastUtil.showToast(activity.activity, "请求验证码失败.");
        }
        StringRequest.cancelRequests();
    }

    @Override
    public void onError(String response) {
        try {
            // Cleared before parsing, so every reply leaves it empty, including one that fails to
            // parse.
            activity.lastVerifyCode = "";
            Result result = JSON.parseObject(response, Result.class);
            //关闭提示对话框
            StringRequest.cancelRequests();
            if (result.result == 1) { // 验证码发送成功
                //初始化并开始倒计时
                activity.regetButton.startCountdown();
            } else { // 验证码发送失败
                if (StringUtil.isEmpty(result.resultMsg)) {
                    // 没有错误消息，提示默认的
                    ToastUtil.showToast(activity.activity, "请求验证码失败.");
                } else {
                    ToastUtil.showToast(activity.activity, result.resultMsg);
                }
            }
        } catch (Exception e) {
            // Called again here because a parse failure skips the call inside the try.
            StringRequest.cancelRequests();
            ToastUtil.showToast(activity.activity, R.string.register_fail);
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }

}
