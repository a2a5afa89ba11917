/*
 * Handles the reply to an add-address request. A loading dialog shows while the request runs. On
 * error or success the dialog is dismissed, the activity's contact may be saved to
 * ContactDatabase, and setReturnValue is called last.
 */
package com.na517.common;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class AddAddressCallback implements RequestCallback {
    final AddAddressActivity activity;

    AddAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError requestError) {
		// A failed request still saves the contact, with the same last argument 0 that a server
		// Result of 0 uses.
		ContactDatabase.getInstance(activity.context).save(activity.mContactInfo, activity.context, 0);
        StringRequest.dismissLoadingDialog();
        activity.setReturnValue();
    }

    @Override
    public void onSuccess(String resultString) {
        StringRequest.dismissLoadingDialog();
        int result = JSON.parseObject(resultString).getInteger("Result");
		// Result 1 saves with 1 and Result 0 saves with 0; any other value skips the save but
		// still reaches setReturnValue.
		if (result == 1) {
			ContactDatabase.getInstance(activity.context).save(activity.mContactInfo, activity.context, 1);
		}else if(result ==0){
			ContactDatabase.getInstance(activity.context).save(activity.mContactInfo, activity.context, 0);
		}
        activity.setReturnValue();
    }
}
