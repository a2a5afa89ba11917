package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

/**
 * Handles the withholding setup request and routes to a signing screen based on payType.
 */
class WithholdingCallback implements RequestCallback {
    final WithholdingSettingActivity activity;

    WithholdingCallback(WithholdingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.cancelRequests();
        // 9999, 66 and 67 are tested before the > 63 branch, which would otherwise catch them.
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
    public void onSuccess(String result) {
        StringRequest.cancelRequests();
        JSONObject str = JSON.parseObject(result);
        // Here Result is read as an integer and 0 means success, unlike the string checks in the
        // sibling callbacks.
        if (str.getInteger("Result") == 0) {
            // The intent's own extras bundle is modified and forwarded, not a new bundle.
            Bundle bundle = this.activity.getIntent().getExtras();
            bundle.putString("SignUrl", str.getString("SignUrl"));
            // The account is trimmed before it is passed on. WebSignCallback2 later reads it back
            // as AgentAccount.
            bundle.putString("AgentAccount", this.activity.mAlipyAccount.getText().toString().trim());
            bundle.putString("ActualPayMoney", this.activity.getIntent().getExtras().getString("ActualPayMoney"));
            // payType 4 opens WebSignActivity and payType 5 opens TencentUnSignActivity. Any other
            // value opens nothing, yet the activity still finishes.
            if (this.activity.mPayType == 4) {
                this.activity.openActivity(WebSignActivity.class, bundle);
            }
            else if (this.activity.mPayType == 5) {
                this.activity.openActivity(TencentUnSignActivity.class, bundle);
            }
            this.activity.finish();
        }
        else {
            ToastUtil.showToast(this.activity.activity, str.getString("ErrorMsg"));
        }
    }
}
