/*
 * Submit button of SettingPwdActivity. It records analytics event "110", then checks the two
 * trimmed password fields. submitAgentAccount is called only when they match and are at least six
 * characters long.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class SettingPwdSubmitListener implements View.OnClickListener {

    private final SettingPwdActivity activity;

    SettingPwdSubmitListener(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.onEventWithParam(activity.activity, "110", null);//代理人设置账户密码点击次数
        String password = activity.signPwdEditText.getText().toString().trim();
        String rePwd = activity.rePwdEditText.getText().toString().trim();
        // A mismatch is checked first. For example, "abc12" in both fields fails the length test,
        // while "abc123" and "abc124" fail as a mismatch.
        if (!password.equals(rePwd))
            ToastUtil.showToast(activity, "密码不一致，请重新输入");
        else if (password.length() < 6) {
            ToastUtil.showToast(activity, "密码6位以上");
        } else {
            // 设置账号密码
            activity.submitAgentAccount(password);
        }
    }
}
