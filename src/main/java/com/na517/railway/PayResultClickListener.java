/*
 * Button listener for the payment result dialog. It dismisses the dialog, opens the order detail
 * screen unless mType is 1, and finishes the payment screen in every case.
 */
package com.na517.railway;

import android.content.DialogInterface;
import android.os.Bundle;

class PayResultClickListener implements DialogInterface.OnClickListener {
    final RailwayOrderPayConfirmActivity activity;

    PayResultClickListener(RailwayOrderPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.mType != 1) {
            Bundle bundle = new Bundle();
            // The detail screen receives the activity's mRailwayOrder under the key order.
            bundle.putSerializable("order", this.activity.mRailwayOrder);
            this.activity.qStartActivity(RailwayOrderDetailsActivity.class, bundle);
        }
        this.activity.finish();
    }
}
