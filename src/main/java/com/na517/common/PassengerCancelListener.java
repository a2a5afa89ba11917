/*
 * Runs when the passenger-list dialog is cancelled. It shows the network-failure layout if the
 * traveller sync flag is still 1, then cancels the outstanding StringRequest and the dialog.
 */
package com.na517.common;

import android.content.DialogInterface;
import android.view.View;

import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

class PassengerCancelListener implements DialogInterface.OnCancelListener {
    final PassengerListActivity activity;

    PassengerCancelListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (ConfigUtils.getTravellerSyncFlag(activity.context) == 1) {
            activity.networkFailedLayout.setVisibility(View.VISIBLE);
        }
        StringRequest.cancelRequest();
        dialogInterface.cancel();
    }
}
