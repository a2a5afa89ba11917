/*
 * Cancel button of the clear-form dialog: it only dismisses the dialog and leaves the order form
 * as it was.
 */
package com.na517.flight;

import android.content.DialogInterface;

class ClearFormCancelListener implements DialogInterface.OnClickListener {

    final CreateOrderActivity activity;

    ClearFormCancelListener(CreateOrderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
