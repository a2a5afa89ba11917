/*
 * Receives the request callbacks for the passenger add or update screen. All three handlers have
 * empty bodies, so no dialog, response or error changes the activity.
 */
package com.na517.car;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

class CarAddPassengerCallback implements RequestCallback {

    final CarAddUpdatePassengerActivity activity;

    CarAddPassengerCallback(CarAddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
    }

    @Override
    public void onSuccess(String responseData) {
    }

    @Override
    public void onError(RequestError error) {
    }

}
