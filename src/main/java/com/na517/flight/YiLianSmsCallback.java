/*
 * Callback for the request that triggers the bank's confirmation call. A loading dialog is shown
 * while it runs, and errors toast their message. A Result "1" reply shows which phone will be
 * called, using the phoneNo stored by the input dialog.
 */
package com.na517.flight;

import android.app.Dialog;
import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class YiLianSmsCallback implements RequestCallback {
    final YiLianHandleActivity activity;

    YiLianSmsCallback(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError error) {
        StringRequest.cancelRequests();
        // The errorMessage from the RequestError is shown as is.
        ToastUtil.showToast(this.activity.activity, error.errorMessage);
    }

    @Override
    public void onError(String result) {
        StringRequest.cancelRequests();
        JSONObject str = JSON.parseObject(result);
        if ("1".equals(str.getString("Result"))) {
            // Shows at most the last 4 characters of phoneNo. For example,
            // "12345678901" displays "8901" in red.
            this.activity.phoneHintText.setText(Html.fromHtml("您尾号为<font color=\"#FF0000\">"
                    + this.activity.phoneNo.substring(Math.max(0, this.activity.phoneNo.length() - 4)) + "</font>的手机将会收到中国银联来电"));
        }
        else {
            // Any other Result shows the server's ErrorMsg and leaves the hint unchanged.
            ToastUtil.showToast(this.activity.activity, str.getString("ErrorMsg"));
        }
    }
}
