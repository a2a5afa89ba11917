/*
 * Handles the reply to a registration request sent from RegisterActivity with the given
 * RegisterParam. onResult turns a RequestError into a toast, using the mapped message for its code
 * or a fixed "registration failed" text. onError parses the body as NewUserRegistResult. On result
 * 1 it logs the user straight in when bNeedCheck is set, and otherwise opens RegisterPwdActivity
 * so a password can be set. Other results show the server message or a default. Both methods call
 * StringRequest.cancelRequests once the reply is handled.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.RegisterParam;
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

class RegisterCallback implements RequestCallback {
    private final RegisterActivity activity;
    private final RegisterParam param;

    RegisterCallback(RegisterActivity activity, RegisterParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError result) {
        String errorMsg = ErrorMessages.getErrorMessage(activity.activity, result.errorCode);
        if (!StringUtil.isEmpty(errorMsg)) {
            ToastUtil.showToast(activity.activity, errorMsg);
        } else {
            ToastUtil.showToast(activity.activity, "注册失败.");
        }
        StringRequest.cancelRequests();
    }

    @Override
    public void onError(String response) {
        try {
            NewUserRegistResult result = JSON.parseObject(
                    response, NewUserRegistResult.class);
            //关闭提示对话框
            StringRequest.cancelRequests();
            if (result.result == 1) { // 注册成功
                // The settings are written in a fixed order: login type, user type and name tip
                // come first. Next handleRegisterResult runs with LoginActivity.backMode. Only
                // after that are the user name, login flag and activity.phoneNum stored.
                if (param.bNeedCheck) { // 直接登录
                    ConfigUtils.setLoginType(activity.activity, 1); // 记录登录方式
                    ConfigUtils.setUserType(activity.activity, 1);
                    ConfigUtils.setUserNameTips(activity.activity, param.telTmp);
                    activity.handleRegisterResult(LoginActivity.backMode);
                    LogUtil.error("LOGIN", "输入密码界面：LoginActivity.isBack== " + LoginActivity.backMode);
                    AnalyticsHelper.onEventWithParam(activity.activity, "71", null);
                    RegisterActivity.pendingRegister = true;
                    ConfigUtils.setUserName(activity.activity, result.userName);
                    ConfigUtils.setUserLogin(activity.activity, true);
                    ConfigUtils.setUserPhoneNum(activity.activity, activity.phoneNum);
                } else {
                    // 跳转到注册界面（设置密码）
                    Bundle bundle = new Bundle();
                    // RegisterPwdActivity receives the whole param under the key "mRegisterParam",
                    // which requires RegisterParam to be Serializable.
                    bundle.putSerializable("mRegisterParam", param);
                    activity.openActivity(RegisterPwdActivity.class, bundle);
                }
            } else { // 注册失败，提示原因
                if (StringUtil.isEmpty(result.resultMsg)) {
                    // 没有错误消息，提示默认的
                    ToastUtil.showToast(activity.activity, R.string.register_fail);
                } else {
                    ToastUtil.showToast(activity.activity, result.resultMsg);
                }
            }
        } catch (Exception e) {
            // A body that fails to parse, or parses to null, ends up here. It shows the same
            // register_fail string as an empty resultMsg does.
            ToastUtil.showToast(activity.activity, R.string.register_fail);
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }

}
