/*
 * A request callback for AddUpdatePassengerActivity whose methods all have empty bodies. It
 * ignores every dialog, error and success notification it receives.
 */
package com.na517.common;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

class EmptyRequestCallback implements RequestCallback
{
    final AddUpdatePassengerActivity activity;

    EmptyRequestCallback(AddUpdatePassengerActivity activity)
    {
        this.activity = activity;
    }

    public void onDialogShown(Dialog dialog)
    {
    }

    public void onError(RequestError requestError)
    {
    }

    public void onSuccess(String s)
    {
    }
}
