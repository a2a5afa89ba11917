/*
 * Cancel button of the delete-passenger dialog: it dismisses the dialog and leaves the passenger
 * row and list unchanged.
 */
package com.na517.flight;

import android.content.DialogInterface;

class DeletePassengerCancelListener implements DialogInterface.OnClickListener {

    final PassengerDeleteListener parent;

    DeletePassengerCancelListener(PassengerDeleteListener parent) {

        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
