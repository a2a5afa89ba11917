/*
 * Dialog button that starts FlightSelectActivity from the order activity and then closes the
 * dialog; it matches FlightSelectClickListener but holds the activity directly.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

class SelectFlightClickListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;

    SelectFlightClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity.context, FlightSelectActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
