/*
 * Handles the reply to a password-setting request from SettingPasswordActivity and hands the
 * outcome back through setResult. The loading dialog shows the setting_password text. A
 * RequestError shows a fixed failure toast. A parsed SharedUserSetPwdResult with result 1 fills
 * the result Intent, sets RESULT_OK and finishes; other results show resultMsg.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.SharedUserSetPwdResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class SettingPasswordCallback implements RequestCallback {

    private final SettingPasswordActivity activity;
    private final boolean needCheck;
    private final String phone;
    private final String password;

    SettingPasswordCallback(SettingPasswordActivity activity, boolean needCheck, String phone, String password) {
        this.activity = activity;
        this.needCheck = needCheck;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.setting_password);
    }

    @Override
    public void onError(RequestError requestError) {
        ToastUtil.showToast(activity.activity, "设置密码失败!");
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 返回的结果处理
            StringRequest.closeLoadingDialog();
            SharedUserSetPwdResult spResult = JSON.parseObject(response, SharedUserSetPwdResult.class);
            if (spResult != null) {
                if (spResult.result == 1) {
                    Bundle param = new Bundle();
                    // With needCheck, the extras are phone, isneedcheck "1" and password. Without
                    // it they are only phone and isneedcheck "0", so a receiver reading "password"
                    // from the Bundle gets null.
                    if (needCheck) {
                        param.putString("phone", phone);
                        param.putString("isneedcheck", "1");
                        param.putString("password", password);
                    } else {
                        param.putString("phone", phone);
                        param.putString("isneedcheck", "0");
                    }
                    Intent intent = new Intent();
                    intent.putExtras(param);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ToastUtil.showToast(activity.activity, spResult.resultMsg);
                }
            } else {
                ToastUtil.showToast(activity.activity, "设置密码失败!");
            }
        } catch (Exception ex) {
            // A parse failure is printed and reported; no toast is shown and the activity stays
            // open.
            ex.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.activity, ex);
        }
    }
}
