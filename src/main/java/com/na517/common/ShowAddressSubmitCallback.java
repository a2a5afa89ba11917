/*
 * Handles the reply to an address submission from ShowAddressActivity. On error the progress is
 * dismissed and the address list reloaded. On success the local contact database is updated with
 * flag 1 before the raw reply is passed to the activity's syncDelivery.
 */
package com.na517.common;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class ShowAddressSubmitCallback implements RequestCallback {
    final ShowAddressActivity activity;

    ShowAddressSubmitCallback(ShowAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading(Dialog dialog) {
        StringRequest.showProgress(R.string.loading);
    }

    @Override
    public void onError(RequestError requestError) {
        StringRequest.dismissProgress();
        activity.loadAddressList();
    }

    @Override
    public void onSuccess(String s) {
        StringRequest.dismissProgress();
        ContactDatabase.getInstance(activity.context).update(null, 1);
        activity.syncDelivery(s);
    }
}
