/*
 * Handles the reply to setting a new password from SetNewDkPwdActivity; both methods close the
 * loading dialog first. A RequestError finishes the activity with no message. A body with
 * IsSuccess 1 shows a success toast and finishes. Any other value, or a body that fails to parse,
 * shows a failure toast and leaves the activity open.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class SetNewPwdCallback implements RequestCallback {

    private final SetNewDkPwdActivity activity;

    SetNewPwdCallback(SetNewDkPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError errorCode) {
        StringRequest.closeLoadingDialog();
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        StringRequest.closeLoadingDialog();
        try {
            JSONObject resultJson = JSON.parseObject(response);
            if (1 == resultJson.getIntValue("IsSuccess")) {
                ToastUtil.showToast(activity.activity, "修改成功,快去支付吧!");
                activity.finish();
            } else {
                ToastUtil.showToast(activity.activity, "修改失败,请稍后再试.");
            }
        } catch (Exception e) {
            AnalyticsHelper.reportThrowable(activity.activity, e);
            e.printStackTrace();
            ToastUtil.showToast(activity.activity, "修改失败,请稍后再试.");
        }
    }
}
