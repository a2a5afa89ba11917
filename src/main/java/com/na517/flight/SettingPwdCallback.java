package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class SettingPwdCallback implements RequestCallback {

    private final SettingPwdActivity activity;

    SettingPwdCallback(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError result) {
        StringRequest.cancelRequests();
        // Checked in this order: 9999, then 67, then any code above 63. Codes of 63 and below use
        // the shared message table.
        if (result.errorCode == 9999)// 网络异常==请查看网络连接是否正常
        {
            ToastUtil.showToast(activity.activity, R.string.flight_net_error_string);
        } else if (result.errorCode == 67) // 账号信息为空
        {
            ToastUtil.showToast(activity.activity, "账号信息为空");
        } else if (result.errorCode > 63)
        {
            ToastUtil.showToast(activity.activity, R.string.pay_verify_fail);
        } else {
            ToastUtil.showToast(activity.activity, ErrorMessages.getErrorMessage(activity.activity, result.errorCode));
        }

    }

    @Override
    public void onSuccess(String resultStr) {
        StringRequest.cancelRequests();
        // 成功返回值
        int result = JSON.parseObject(resultStr).getInteger("Result");
        if (result == 0) {
            ToastUtil.showToast(activity.activity, "信息已经提交成功");
            Bundle params = new Bundle();
            params.putInt("payType", activity.mPayType);
            params.putString("AgentAccount", activity.mAccountEt.getText().toString().trim());
            // OrderNo and ActualPayMoney are forwarded from this screen's own intent extras.
            params.putString("OrderNo", activity.getIntent().getExtras().getString("OrderNo"));
            params.putString("ActualPayMoney", activity.getIntent().getExtras().getString("ActualPayMoney"));
            activity.openActivity(AlipySignActivity.class, params);
            activity.finish();

        } else {
            // 弹出异常信息
            ToastUtil.showToast(activity, JSON.parseObject(resultStr).getString("ErrorMsg"));
        }
    }
}
