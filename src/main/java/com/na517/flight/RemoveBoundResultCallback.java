/*
 * Handles the reply to the bind or remove request from RemoveBoundActivity. A RequestError cancels
 * requests and finishes the activity. For a body with IsSuccess 1, the action depends on
 * activity.boundState. State 0 opens BoundSucceedActivity with an empty bundle and finishes; state
 * 1 keeps the screen and swaps the verification views for the after-removal tips. Any other
 * IsSuccess shows ErrMsg.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class RemoveBoundResultCallback implements RequestCallback {

    private final RemoveBoundActivity activity;

    RemoveBoundResultCallback(RemoveBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError errorCode) {
        StringRequest.cancelRequests();
        activity.finish();
    }

    @Override
    public void onError(String response) {
        try {
            JSONObject resultJson = JSON.parseObject(response);
            if (1 == resultJson.getIntValue("IsSuccess")) {
                // Only 0 and 1 have cases; any other boundState leaves the screen unchanged.
                switch (activity.boundState) {
                    case 0:                    // 绑定成功
                        Bundle param = new Bundle();
                        activity.openActivity(BoundSucceedActivity.class, param);
                        activity.finish();
                        break;
                    case 1:                      // 移除成功
                        activity.verifyLayout.setVisibility(View.GONE);
                        activity.boundNextButton.setVisibility(View.GONE);
                        activity.afterRemoveTipsLayout.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                ToastUtil.showToast(activity.activity, resultJson.getString("ErrMsg"));
            }
            StringRequest.cancelRequests();
        } catch (Exception e) {
            // Parse errors are reported and printed, but no message is shown to the user.
            AnalyticsHelper.reportThrowable(activity.activity, e);
            e.printStackTrace();
        }
    }
}
