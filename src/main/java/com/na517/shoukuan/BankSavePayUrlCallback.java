/*
 * Response callback bound to the bank-list activity whose loading, error and success handlers all
 * do nothing, so a request using it causes no visible change when its reply arrives.
 */
package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.net.ResponseCallback;
import com.na517.net.NAError;

class BankSavePayUrlCallback implements ResponseCallback {
    final ShouKuanBankListActivty activity;

    BankSavePayUrlCallback(ShouKuanBankListActivty activty) {
        this.activity = activty;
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
