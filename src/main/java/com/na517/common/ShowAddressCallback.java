/*
 * Handles the reply to an address request from ShowAddressActivity. The progress dialog shows
 * while loading and is dismissed on either outcome. On Result 1 or 2 the local contact database is
 * updated with flag 0, and in every case the address list is refreshed afterwards.
 */
package com.na517.common;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class ShowAddressCallback implements RequestCallback {
    final ShowAddressActivity activity;

    ShowAddressCallback(ShowAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading(Dialog dialog) {
        StringRequest.showProgress(R.string.loading);
    }

    @Override
    public void onError(RequestError requestError) {
        StringRequest.dismissProgress();
        activity.refreshAddressList();
    }

    @Override
    public void onSuccess(String s) {
        StringRequest.dismissProgress();
        if (JSON.parseObject(s).getInteger("Result").intValue() == 1 || JSON.parseObject(s).getInteger("Result").intValue() == 2) {
            ContactDatabase.getInstance(activity.context).update(null, 0);
        }
        activity.refreshAddressList();
    }
}
