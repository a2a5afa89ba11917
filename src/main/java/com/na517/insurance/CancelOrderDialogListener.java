/*
 * Dialog button handler that only dismisses its dialog; the order activity it holds is not
 * touched.
 */
package com.na517.insurance;

import android.content.DialogInterface;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {
    final CreateInsuranceOrderActivity activity;

    CancelOrderDialogListener(CreateInsuranceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
