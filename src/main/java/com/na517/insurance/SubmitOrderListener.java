/*
 * Dialog button handler that clears the order form through resetForm and then records an analytics
 * event; it does not dismiss the dialog itself.
 */
package com.na517.insurance;

import android.content.DialogInterface;

import com.na517.uas.AnalyticsHelper;

class SubmitOrderListener implements DialogInterface.OnClickListener {
    final CreateInsuranceOrderActivity activity;

    SubmitOrderListener(CreateInsuranceOrderActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetForm();
        AnalyticsHelper.onEventWithParam(activity.context, "430", null);
    }
}
