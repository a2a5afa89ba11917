/*
 * Handles the reply to the request that sends a password-reset SMS code from FindPwdActivity. When
 * the result is 1 it opens FindPwdResetActivity and passes the phone number as mPhoneNum.
 * Otherwise it shows the server's message, or a fixed retry text when that message or the mapped
 * network error is empty.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class FindPwdSmsCallback implements RequestCallback {
    final FindPwdActivity activity;

    FindPwdSmsCallback(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        // ErrorMessages maps the error code to text; an empty mapping falls back to the fixed
        // retry message.
        String message = ErrorMessages.getErrorMessage(activity.activity, error.errorCode);
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.show(activity.activity, message);
        } else {
            ToastUtil.show(activity.activity, "请求短信验证码失败,请稍后再试.");
        }

        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        try {
            Result result = JSON.parseObject(response,
                    Result.class);
            // The dialog is closed right after parsing, before the next screen opens or a toast
            // appears; the catch closes it as well when parsing throws.
            StringRequest.closeLoadingDialog();

            if (result.result == 1) {
                Intent intent = new Intent(activity,
                        FindPwdResetActivity.class);
                intent.putExtra("mPhoneNum", activity.mPhoneNum);
                activity.startActivity(intent);
            } else {
                if (StringUtils.isEmpty(result.resultMsg)) {
                    result.resultMsg = "请求短信验证码失败,请稍后再试.";
                }
                ToastUtil.show(activity.activity, result.resultMsg);
            }
        } catch (Exception e) {
            StringRequest.closeLoadingDialog();
            ToastUtil.show(activity.activity, "请求短信验证码失败,请稍后再试.");
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }
}
