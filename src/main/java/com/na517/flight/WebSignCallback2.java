/*
 * Handles the sign verification request on the web-sign screen. The method that takes a
 * RequestError maps error codes to toasts. The method that takes the response string parses it:
 * Result "True" routes by the intent's type extra or the callbackNum extra and then finishes the
 * screen. Any other result shows a dialog whose OK button reloads the sign page through
 * WebSignRetryListener.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

/**
 * 签约验证请求的回调：成功后按 callbackNum 跳转，失败时提示并可重新加载签约页面
 */
class WebSignCallback2 implements RequestCallback {
    final WebSignActivity activity;

    WebSignCallback2(WebSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError error) {
        // Codes 66 and 67 are checked before the general above-63 branch, so their specific
        // messages are shown.
        StringRequest.cancelRequests();
        if (error.errorCode == 9999) {
            ToastUtil.showToast(this.activity.activity, R.string.flight_net_error_string);
        }
        else if (error.errorCode == 66) {
            ToastUtil.showToast(this.activity.activity, "手机绑定信息为空");
        }
        else if (error.errorCode == 67) {
            ToastUtil.showToast(this.activity.activity, "账号信息为空");
        }
        else if (error.errorCode > 63) {
            ToastUtil.showToast(this.activity.activity, R.string.pay_verify_fail);
        }
        else {
            ToastUtil.showToast(this.activity.activity, ErrorMessages.getErrorMessage(this.activity.activity, error.errorCode));
        }
    }

    @Override
    public void onError(String result) {
        StringRequest.cancelRequests();
        JSONObject str = JSON.parseObject(result);
        if ("True".equals(str.getString("Result"))) {
            // type 1 always goes to PaySettingActivity, whatever callbackNum holds.
            if (this.activity.getIntent().getExtras().getInt("type") == 1) {
                this.activity.openActivity(PaySettingActivity.class);
            }
            else {
                // A missing callbackNum defaults to 0, which opens AlipySignActivity; values
                // outside 0 to 2 open nothing but still reach finish.
                switch (this.activity.extras.getInt("callbackNum", 0)) {
                    case 0:
                        this.activity.openActivity(AlipySignActivity.class, this.activity.extras);
                        break;
                    case 1:
                        this.activity.openActivity(SetNewDkPwdActivity.class, this.activity.extras);
                        break;
                    case 2:
                        if (1 == str.getInteger("UnBindResult")) {
                            this.activity.openActivity(RemoveBoundActivity.class, this.activity.extras);
                        }
                        else {
                            ToastUtil.showToast(this.activity.activity, "验证失败，请稍后再试");
                            this.activity.finish();
                        }
                }
            }
            // finish runs for every true result, so each branch leaves this screen.
            this.activity.finish();
        }
        else {
            // A missing AgentAccount becomes an empty string so the formatted tip does not show
            // the word null.
            String strAgent = this.activity.extras.getString("AgentAccount");
            if (strAgent == null) {
                strAgent = "";
            }
            String tip = String.format(activity.getResources().getString(R.string.sign_error_tip), strAgent);
            new AlertDialog.Builder(this.activity.activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
                    .setPositiveButton(android.R.string.ok, new WebSignRetryListener(this)).setMessage(tip).create().show();
        }
    }
}
