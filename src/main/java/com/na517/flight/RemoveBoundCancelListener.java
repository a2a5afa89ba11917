/*
 * Cancel button of the RemoveBoundCallback confirmation dialog: it dismisses the dialog and
 * finishes the owning RemoveBoundActivity.
 */
package com.na517.flight;

import android.content.DialogInterface;

class RemoveBoundCancelListener implements DialogInterface.OnClickListener {

    private final RemoveBoundCallback owner;

    RemoveBoundCancelListener(RemoveBoundCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
