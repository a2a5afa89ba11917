/*
 * Handles the reply to the password-reset request from FindPwdResetActivity. On result 1 it logs
 * event 68, calls deleteFindPwdActivity on the app instance, tells the user to log in again and
 * saves mPhoneNum as the user-name hint. Any other result, a network error or a parse failure
 * shows a failure toast, and the first two also log event 69 with the message. The loading dialog
 * is closed on each path.
 */
package com.na517.flight;

import android.app.Dialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class PwdResetCallback implements RequestCallback {
    final FindPwdResetActivity activity;

    PwdResetCallback(FindPwdResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        String message = ErrorMessages.getErrorMessage(activity.activity, error.errorCode);
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.show(activity.activity, message);
        } else {
            ToastUtil.show(activity.activity, "修改失败,请稍后再试.");
        }
        // The mapped message is logged as is, even when it is empty and the toast used the
        // fallback text.
        AnalyticsHelper.onEventWithKeyValue(activity.activity, "69", "fail", message);
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        try {
            Result result = JSON.parseObject(response,
                    Result.class);

            StringRequest.closeLoadingDialog();

            if (result.result == 1) {
                // 密码修改成功
                AnalyticsHelper.onEventWithParam(activity.activity, "68", null);
                Na517App.getInstance().deleteFindPwdActivity();
                Toast.makeText(activity.activity, "修改成功，请重新登录.", Toast.LENGTH_SHORT).show();
                ConfigUtils.setUserNameTips(activity.activity, activity.mPhoneNum);
            } else {
                // The fallback is written into result.resultMsg before logging, so event 69 and
                // the toast carry the same text.
                if (StringUtils.isEmpty(result.resultMsg)) {
                    result.resultMsg = "修改失败,请稍后再试.";
                }
                AnalyticsHelper.onEventWithKeyValue(activity.activity, "69", "fail", result.resultMsg);
                ToastUtil.show(activity.activity, result.resultMsg);
            }
        } catch (Exception e) {
            StringRequest.closeLoadingDialog();
            ToastUtil.show(activity.activity, "修改失败,请稍后再试.");
            AnalyticsHelper.reportThrowable(activity.activity, e);
        }
    }
}
