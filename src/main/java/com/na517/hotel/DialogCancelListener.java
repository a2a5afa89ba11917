/*
 * When the dialog is cancelled, cancels the activity's search task if one exists; with no task,
 * the cancel has no further effect.
 */
package com.na517.hotel;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final HotelSearchActivity activity;

    DialogCancelListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.searchTask != null) {
            activity.searchTask.cancel();
        }
    }
}
