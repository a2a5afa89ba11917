/*
 * Handles the reply to submitting a verification code from RegisterPwdActivity; code is the value
 * that was sent. A RequestError clears lastVerifyCode, shows the mapped or default "verification
 * failed" message and records analytics event "74" with that message. A parsed NewUserRegistResult
 * with result 1 stores the login type, user type, phone from registerParam.telTmp, user name and
 * login flag. It then sets RegisterActivity.pendingRegister and calls submitRegister with
 * LoginActivity.backMode. Any other result records event "74" and shows the server or default
 * message.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.NewUserRegistResult;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class RegisterVerifyCallback implements RequestCallback {

    private final RegisterPwdActivity activity;
    private final String code;

    RegisterVerifyCallback(RegisterPwdActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError requestError) {
        activity.lastVerifyCode = "";
        String errorMsg = ErrorMessages.getErrorMessage(activity.activity, requestError.errorCode);
        if (!StringUtil.isEmpty(errorMsg)) {
            ToastUtil.showToast(activity.activity, errorMsg);
        } else {
            ToastUtil.showToast(activity.activity, "验证失败,请稍后再试.");
        }
        // errorMsg can be empty here when the fallback toast was shown, and the event is then sent
        // with that empty mapped text, not the default.
        AnalyticsHelper.onEventWithParam(activity.activity, "74", errorMsg);
        StringRequest.cancelRequests();
    }

    @Override
    public void onError(String response) {
        try {
            // Set before parsing, so the code is kept when the body reports failure; a body that
            // fails to parse clears it below.
            activity.lastVerifyCode = code;
            NewUserRegistResult result = JSON.parseObject(response, NewUserRegistResult.class);
            //关闭提示对话框
            StringRequest.cancelRequests();
            if (result.result == 1) { // 验证成功，直接登录
                ConfigUtils.setLoginType(activity.activity, 1); // 记录登录方式
                ConfigUtils.setUserType(activity.activity, 1);
                ConfigUtils.setUserNameTips(activity.activity, activity.registerParam.telTmp);
                AnalyticsHelper.onEventWithParam(activity.activity, "73", null);
                RegisterActivity.pendingRegister = true;
                ConfigUtils.setUserPhoneNum(activity.activity, activity.registerParam.telTmp);
                ConfigUtils.setUserName(activity.activity, result.userName);
                ConfigUtils.setUserLogin(activity.activity, true);
                activity.submitRegister(LoginActivity.backMode);
                LogUtil.error("LOGIN", "验证码界面：LoginActivity.isBack== " + LoginActivity.backMode);
            } else { // 验证失败，提示失败的原因
                if (StringUtil.isEmpty(result.resultMsg)) {
                    // 没有错误消息，设定一个默认的
                    result.resultMsg = "验证失败,请稍后再试.";
                }
                AnalyticsHelper.onEventWithParam(activity.activity, "74", result.resultMsg);
                ToastUtil.showToast(activity.activity, result.resultMsg);
            }
        } catch (Exception e) {
            activity.lastVerifyCode = "";
            // Repeated in the catch because a parse failure skips the call inside the try.
            StringRequest.cancelRequests();
            ToastUtil.showToast(activity.activity, "验证失败,请稍后再试.");
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }

}
