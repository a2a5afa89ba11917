/*
 * Handles the reply to a RemoveBoundPreActivity request. A RequestError cancels requests and
 * finishes the activity. A body is parsed into a JSONObject and passed unchanged to showBindInfo,
 * and requests are cancelled afterwards.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class RemoveBoundPreCallback implements RequestCallback {

    private final RemoveBoundPreActivity activity;

    RemoveBoundPreCallback(RemoveBoundPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError requestError) {
        StringRequest.cancelRequests();
        activity.finish();
    }

    @Override
    public void onError(String response) {
        // No field is checked here; showBindInfo decides what success or failure means.
        JSONObject resultJson = JSON.parseObject(response);
        activity.showBindInfo(resultJson);
        StringRequest.cancelRequests();
    }

}
