/*
 * Confirm button of the clear-form dialog: it clears the order form's filled-in data through the
 * activity, then records analytics event "28".
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.uas.AnalyticsHelper;

class ClearFormConfirmListener implements DialogInterface.OnClickListener {

    final CreateOrderActivity activity;

    ClearFormConfirmListener(CreateOrderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearfillData();
        AnalyticsHelper.onEventWithParam(activity.activity, "28", null);
    }
}
