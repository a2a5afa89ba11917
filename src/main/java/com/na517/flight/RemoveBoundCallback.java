package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.ToastUtil;

/**
 * Handles the first request of the remove-binding flow; on success the user must confirm before
 * the flow goes on.
 */
class RemoveBoundCallback implements RequestCallback {

    /**
     * Package-visible so the confirm and cancel listeners can reach the activity through this
     * callback.
     */
    final RemoveBoundActivity activity;

    RemoveBoundCallback(RemoveBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError errorCode) {
        // Any request failure closes the screen.
        StringRequest.cancelRequests();
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        JSONObject resultJson = JSON.parseObject(response);
        StringRequest.cancelRequests();
        // getIntValue yields 0 when IsSuccess is missing, so a missing flag counts as failure.
        if (1 == resultJson.getIntValue("IsSuccess")) {
            DialogUtil.showTwoButtonConfirmDialog(activity.activity, R.string.hint,
                    R.string.find_dkpwd_no_this_phone_tips, R.string.no_phone,
                    new RemoveBoundConfirmListener(this),
                    R.string.dialog_cancel,
                    new RemoveBoundCancelListener(this));
        } else {
            ToastUtil.showToast(activity.activity, resultJson.getString("ErrMsg"));// 请求失败
        }
    }
}
