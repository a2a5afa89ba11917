/*
 * Click handler for the delete control of one passenger row; it asks for confirmation before
 * anything is removed. It keeps the activity, the row view and the row's passenger. The confirm
 * and cancel listeners receive this object, so they can reach all three.
 */
package com.na517.flight;

import android.view.View;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.DialogUtil;

class PassengerDeleteListener implements View.OnClickListener {

    final CreateOrderActivity activity;

    final View itemView;

    final Passenger passenger;

    PassengerDeleteListener(CreateOrderActivity activity,
                            View itemView,
                            Passenger passenger) {

        this.activity = activity;
        this.itemView = itemView;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View v) {

        // Nothing is deleted here; removal happens only in the confirm listener.
        DialogUtil.showTwoButtonTextDialog(activity,
                activity.getResources().getString(R.string.hint),
                activity.getResources().getString(R.string.create_order_del_passgener),
                activity.getResources().getString(R.string.dialog_ok),
                activity.getResources().getString(R.string.dialog_cancel),
                new DeletePassengerConfirmListener(this),
                new DeletePassengerCancelListener(this));
    }
}
