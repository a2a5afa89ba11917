package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

/**
 * All three callbacks are empty, so the save request's reply or failure changes nothing on the
 * bank list.
 */
class BankSavePayUrlCallback implements RequestCallback {
    final ShouKuanBankListActivty activity;

    BankSavePayUrlCallback(ShouKuanBankListActivty activty) {
        this.activity = activty;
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
