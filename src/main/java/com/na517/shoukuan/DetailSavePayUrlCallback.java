package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

/**
 * All callbacks are empty; the save request's reply and errors are ignored on this screen.
 */
class DetailSavePayUrlCallback implements RequestCallback {
    final ShouKuanDetailActivity activity;

    DetailSavePayUrlCallback(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onResult(RequestError error) {

    }

    @Override
    public void onError(String response) {

    }
}
