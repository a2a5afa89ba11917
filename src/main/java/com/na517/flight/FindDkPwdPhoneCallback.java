/*
 * Handles the reply to the request for the phone number bound to the account in FindDKPwdActivity.
 * On success it stores Phone into the activity's phoneNumber and then calls checkBoundPhone. A
 * network error or a parse failure finishes the screen instead.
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

class FindDkPwdPhoneCallback implements RequestCallback {
    final FindDKPwdActivity activity;

    FindDkPwdPhoneCallback(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.cancelRequests();
        ToastUtil.show(activity.activity, error.errorMessage);

        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = JSON.parseObject(response);
            StringRequest.cancelRequests();
            activity.phoneNumber = obj.getString("Phone");
            activity.checkBoundPhone();
        } catch (Exception e) {
            // Any exception, including unparseable JSON, is reported to analytics, and the screen
            // is finished rather than left without a number.
            AnalyticsHelper.reportThrowable(activity.activity, e);
            e.printStackTrace();
            activity.finish();
        }
    }
}
