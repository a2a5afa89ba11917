/*
 * Forwards a confirmed deletion from a dialog button to the activity's uploadPassenger, passing
 * the passenger and list position captured when the listener was built; the button index is
 * ignored.
 */
package com.na517.common;

import android.content.DialogInterface;

import com.na517.model.Passenger;

class PassengerDeleteClickListener implements DialogInterface.OnClickListener {
    final PassengerListActivity activity;
    final Passenger passenger;
    final int position;

    PassengerDeleteClickListener(PassengerListActivity activity, Passenger passenger, int position) {
        this.activity = activity;
        this.passenger = passenger;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.uploadPassenger(passenger, position);
    }
}
