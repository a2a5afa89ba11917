/*
 * Dialog button handler that dismisses the dialog and does nothing else; the held activity is left
 * unchanged.
 */
package com.na517.insurance;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final CreateInsuranceOrderActivity activity;

    DismissDialogListener(CreateInsuranceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
