package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

/**
 * All callbacks are empty; the save-URL reply never changes the share screen.
 */
class SavePayUrlCallback implements RequestCallback {
    final ShouKuanShareActivity activity;

    SavePayUrlCallback(ShouKuanShareActivity activity) {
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
