/*
 * Dialog button that clears the activity's paying flag, finishes PayConfirmActivity and then
 * dismisses the dialog, in that order.
 */
package com.na517.flight;

import android.content.DialogInterface;

class PayConfirmCancelListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    PayConfirmCancelListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setPaying(false);
        this.activity.finish();
        dialog.dismiss();
    }
}
