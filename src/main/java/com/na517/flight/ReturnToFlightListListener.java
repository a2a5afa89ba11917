/*
 * Dialog button that dismisses the dialog and opens FlightListActivity unless mType is 1. It
 * finishes PayConfirmActivity in both cases.
 */
package com.na517.flight;

import android.content.DialogInterface;

class ReturnToFlightListListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    ReturnToFlightListListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.mType != 1) {
            this.activity.openActivity(FlightListActivity.class);
        }
        this.activity.finish();
    }
}
