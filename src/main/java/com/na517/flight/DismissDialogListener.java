/*
 * Dialog button listener for PayConfirmActivity whose whole action is dismissing the clicked
 * dialog; the activity reference it keeps is not read.
 */
package com.na517.flight;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    DismissDialogListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
