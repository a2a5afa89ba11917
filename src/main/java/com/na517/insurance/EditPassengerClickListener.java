/*
 * Opens InsuranceAddUpdatePassenger to edit one passenger, passing the whole passenger list, the
 * insurance product and that passenger.
 */
package com.na517.insurance;

import android.content.Intent;
import android.view.View;

import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;

class EditPassengerClickListener implements View.OnClickListener {

    final CreateInsuranceOrderActivity activity;
    final Passenger passenger;

    EditPassengerClickListener(CreateInsuranceOrderActivity activity,
                               Passenger passenger) {
        this.activity = activity;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context,
                InsuranceAddUpdatePassenger.class);
        intent.putExtra("passengerLists", activity.passengers);
        intent.putExtra("EntrTye", 1);
        intent.putExtra("Insurance", activity.productInfo);
        // The railway-passenger setting is written as 3 before the screen starts, and the edited
        // passenger travels under the key "index" as an object rather than a position.
        ConfigUtils.setRailwayPassenger(activity.context, 3);
        intent.putExtra("index", passenger);
        activity.startActivity(intent);
    }
}
