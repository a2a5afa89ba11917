/*
 * Dialog button listener on ParseSmsActivity that only dismisses the dialog; the stored activity
 * is never read.
 */
package com.na517.flight;

import android.content.DialogInterface;

class ParseSmsDismissListener implements DialogInterface.OnClickListener {
    final ParseSmsActivity activity;

    ParseSmsDismissListener(ParseSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
