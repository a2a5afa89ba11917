/*
 * Confirm button of the delete-passenger dialog. After logging event "284" it removes the row and
 * its passenger from the activity's lists and layout. It then refreshes the insurance tip and the
 * price summary.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.uas.AnalyticsHelper;

class DeletePassengerConfirmListener implements DialogInterface.OnClickListener {

    final PassengerDeleteListener parent;

    DeletePassengerConfirmListener(PassengerDeleteListener parent) {

        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.onEventWithParam(parent.activity.activity, "284", null);

        parent.activity.passengerViews.remove(parent.itemView);
        parent.activity.passengers.remove(parent.passenger);
        parent.activity.viewHolder.container.removeView(parent.itemView);
        parent.activity.refreshInsuranceTip();
        // This runs last so the totals and passenger count reflect the list after the removal.
        CreateOrderActivity.refreshPriceSummary(parent.activity, parent.activity.calcTotalPrice(), parent.activity.passengers.size(), parent.activity.calcInsuranceTotal());
    }
}
