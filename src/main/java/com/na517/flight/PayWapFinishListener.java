/*
 * Dialog button handler that dismisses the dialog and then finishes the PayWapActivity, closing
 * the payment page.
 */
package com.na517.flight;

import android.content.DialogInterface;

class PayWapFinishListener implements DialogInterface.OnClickListener {

    private final PayWapActivity activity;

    PayWapFinishListener(PayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
