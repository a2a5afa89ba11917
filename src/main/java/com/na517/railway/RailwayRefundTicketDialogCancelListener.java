/*
 * Click listener that cancels the alert dialog it was given, which also triggers that dialog's
 * cancel listener if it has one. The refund activity it keeps is never read.
 */
package com.na517.railway;

import android.app.AlertDialog;
import android.view.View;

class RailwayRefundTicketDialogCancelListener implements View.OnClickListener {
    final RailwayRefundTicketActivity activity;
    final AlertDialog dialog;

    RailwayRefundTicketDialogCancelListener(RailwayRefundTicketActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
