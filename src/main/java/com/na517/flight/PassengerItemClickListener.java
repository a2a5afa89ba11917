/*
 * Logs event "285", then opens the passenger edit screen for the tapped passenger.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.common.AddUpdatePassengerActivity;
import com.na517.model.Passenger;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;

class PassengerItemClickListener implements View.OnClickListener {

    final CreateOrderActivity activity;

    final Passenger passenger;

    PassengerItemClickListener(CreateOrderActivity activity, Passenger passenger) {

        this.activity = activity;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View arg0) {
        AnalyticsHelper.onEventWithParam(activity.activity, "285", null);
        Intent intent = new Intent(activity.activity, AddUpdatePassengerActivity.class);
        // The whole passenger list goes along with the tapped passenger. The passenger itself is
        // sent under the key "index" rather than as a position.
        intent.putExtra("passengerLists", activity.passengers);
        // EntrTye 1 and the setting stored on the next line are both in place before startActivity
        // runs.
        intent.putExtra("EntrTye", 1);
        ConfigUtils.setRailwayPassenger(activity.activity, 1);
        intent.putExtra("index", passenger);
        activity.startActivity(intent);

    }
}
