/*
 * On a dialog button click, closes the dialog, opens HotelListActivity and finishes the payment
 * activity, so pressing back does not return to it.
 */
package com.na517.hotel;

import android.content.DialogInterface;

class ReturnToListClickListener implements DialogInterface.OnClickListener {

    final HotelOrderPayInfoActivity activity;

    ReturnToListClickListener(HotelOrderPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openActivity(HotelListActivity.class);
        activity.finish();
    }
}
