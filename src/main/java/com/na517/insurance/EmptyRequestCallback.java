/*
 * Request callback whose three methods are empty, so nothing happens on this side when the dialog
 * shows, the request fails or it succeeds.
 */
package com.na517.insurance;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

class EmptyRequestCallback implements RequestCallback {
    final InsuranceAddUpdatePassenger activity;

    EmptyRequestCallback(InsuranceAddUpdatePassenger activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog d) {

    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onSuccess(String result) {

    }
}
