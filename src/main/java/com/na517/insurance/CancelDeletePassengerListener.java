/*
 * Cancel button of the delete-passenger confirmation: it only dismisses the dialog, leaving the
 * passenger, its row view and the prices as they were.
 */
package com.na517.insurance;

import android.content.DialogInterface;

class CancelDeletePassengerListener implements DialogInterface.OnClickListener {
    final DeletePassengerClickListener parent;

    CancelDeletePassengerListener(DeletePassengerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
