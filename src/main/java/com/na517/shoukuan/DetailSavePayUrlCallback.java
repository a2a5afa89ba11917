/*
 * Response callback bound to the detail activity whose loading, error and success handlers all do
 * nothing, so a request using it causes no visible change when its reply arrives.
 */
package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.net.ResponseCallback;
import com.na517.net.NAError;

class DetailSavePayUrlCallback implements ResponseCallback {
    final ShouKuanDetailActivity activity;

    DetailSavePayUrlCallback(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoading(Dialog dialog) {

    }

    @Override
    public void onError(NAError error) {

    }

    @Override
    public void onSuccess(String response) {

    }
}
