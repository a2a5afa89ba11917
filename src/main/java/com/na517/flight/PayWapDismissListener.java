/*
 * Dialog button handler that only dismisses the dialog; the PayWapActivity stays open.
 */
package com.na517.flight;

import android.content.DialogInterface;

class PayWapDismissListener implements DialogInterface.OnClickListener {

    private final PayWapActivity activity;

    PayWapDismissListener(PayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
