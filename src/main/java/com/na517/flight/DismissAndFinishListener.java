/*
 * Dialog button handler that closes the dialog and then finishes FindDKPwdActivity, leaving that
 * screen.
 */
package com.na517.flight;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final FindDKPwdActivity activity;

    DismissAndFinishListener(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
