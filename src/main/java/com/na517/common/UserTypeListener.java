/*
 * Forwards the index chosen in a dialog to the activity's selectUserType, then dismisses the
 * dialog, so the choice is applied before the dialog closes.
 */
package com.na517.common;

import android.content.DialogInterface;

class UserTypeListener implements DialogInterface.OnClickListener {
    final AddUpdatePassengerActivity activity;

    UserTypeListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.selectUserType(which);

        dialog.dismiss();
    }
}
