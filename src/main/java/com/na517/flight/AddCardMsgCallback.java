/*
 * Handles the reply to a card-adding request started from FillCardMsgActivity: a loading dialog is
 * shown while the request runs and closed on either outcome, then success finishes the activity
 * and any other reply toasts the server's error text.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class AddCardMsgCallback implements RequestCallback {
    final FillCardMsgActivity activity;

    AddCardMsgCallback(FillCardMsgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.closeLoadingDialog();
        ToastUtil.show(this.activity.activity, error.errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        StringRequest.closeLoadingDialog();
        JSONObject json = JSON.parseObject(response);
        // Only the string "1" under Result counts as success; any other value, including a missing
        // key, falls through to the ErrorMsg toast.
        if("1".equals(json.getString("Result"))){
            ToastUtil.show(this.activity.activity, "添加成功");
            this.activity.finish();
        }else{
            ToastUtil.show(this.activity.activity, json.getString("ErrorMsg"));
        }
    }
}
