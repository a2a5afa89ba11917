/*
 * Click handler on a passenger row's delete control that asks for confirmation before removing
 * that passenger.
 */
package com.na517.insurance;

import android.content.DialogInterface;
import android.view.View;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.DialogUtil;

/**
 * Captures the activity, the row view and its passenger at creation, so the confirm handler knows
 * exactly which row and list entry to remove.
 */
class DeletePassengerClickListener implements View.OnClickListener {
    final CreateInsuranceOrderActivity activity;
    final View view;
    final Passenger passenger;

    DeletePassengerClickListener(CreateInsuranceOrderActivity activity,
                                 View view, Passenger passenger) {
        this.activity = activity;
        this.view = view;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View v) {

        DialogInterface.OnClickListener confirmListener = new ConfirmDeletePassengerListener(
                this);

        DialogInterface.OnClickListener cancelListener = new CancelDeletePassengerListener(this);

        // Title, message and button labels come from string resources; confirming runs
        // ConfirmDeletePassengerListener, cancelling only closes the dialog.
        DialogUtil.showConfirmDialog(activity.context, activity.getResources()
                        .getString(R.string.hint),
                activity.getResources().getString(
                        R.string.insurance_create_order_del_passgener),
                activity.getResources().getString(R.string.dialog_ok), activity
                        .getResources().getString(R.string.dialog_cancel),
                confirmListener, cancelListener);

    }
}
