/*
 * Confirming the duplicate-passenger dialog removes each flagged passenger from the order request,
 * the lists and the screen, then resubmits if validation passes.
 */
package com.na517.insurance;

import android.content.DialogInterface;

import com.na517.model.response.InsuranceCreateOrderResult;

class OrderRemoveRepeatedPassengersListener implements
        DialogInterface.OnClickListener {

    final CreateInsuranceOrderActivity activity;
    final InsuranceCreateOrderResult result;

    OrderRemoveRepeatedPassengersListener(
            CreateInsuranceOrderActivity activity,
            InsuranceCreateOrderResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Working from the last flagged index down keeps lower positions valid when the indices
        // are ascending; index is an int, so each remove call takes it as a position.
        for (int i = result.mRepeatePassengers.size() - 1; i >= 0; i--) {
            // 移除重复的乘机人
            int index = result.mRepeatePassengers.get(i);

            activity.insuranceParam.mPassenger.remove(index);

            activity.passengerViews.remove(index);
            activity.passengers.remove(index);
            // The container holds one view ahead of the passenger rows, so a row's child index is
            // index + 1.
            activity.viewHolder.passengerContainer.removeViewAt(index + 1);
            activity.viewHolder.passengerContainer.invalidate();

            activity.updatePriceTexts(activity.calculatePayPrice(),
                    activity.passengers.size(), activity.calculateCashBack());
        }
        dialog.dismiss();
        if (activity.validateOrder())
            activity.submitOrder();
    }
}
