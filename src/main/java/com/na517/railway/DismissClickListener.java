/*
 * Dialog button listener that only dismisses its dialog. The payment confirmation activity it
 * keeps is never read.
 */
package com.na517.railway;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RailwayOrderPayConfirmActivity activity;

    DismissClickListener(RailwayOrderPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
