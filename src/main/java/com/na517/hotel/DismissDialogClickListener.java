/*
 * Closes the dialog whichever of its buttons is clicked; the button index is ignored and nothing
 * else happens.
 */
package com.na517.hotel;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final HotelOrderPayInfoActivity activity;

    DismissDialogClickListener(HotelOrderPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
