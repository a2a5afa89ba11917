/*
 * Handles the reply to a request from FindDKPwdActivity by reading IsSuccess from the body. A
 * network error closes the loading dialog and finishes the activity. When IsSuccess is 1 only an
 * empty debug log is written; otherwise a non-empty ErrMsg is toasted.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

class FindDkPwdResultCallback implements RequestCallback {
    final FindDKPwdActivity activity;

    FindDkPwdResultCallback(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onError(RequestError error) {
        StringRequest.closeLoadingDialog();
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        JSONObject obj = JSON.parseObject(response);
        // getIntValue returns 0 when IsSuccess is missing, so such replies take the error-message
        // branch.
        int Result = obj.getIntValue("IsSuccess");

        if (1 == Result) {
            LogUtils.d("");
        } else {
            if (!"".equals(obj.getString("ErrMsg"))) {
                ToastUtil.show(activity.activity, obj.getString("ErrMsg"));
            }
        }
    }
}
