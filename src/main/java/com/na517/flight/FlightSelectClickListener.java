/*
 * Dialog button used by SubmitOrderCallback for error code 69: it starts FlightSelectActivity from
 * the callback's activity, then closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

class FlightSelectClickListener implements DialogInterface.OnClickListener
{
    final SubmitOrderCallback parent;

    FlightSelectClickListener(SubmitOrderCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(parent.activity.context, FlightSelectActivity.class);
        parent.activity.startActivity(intent);
        dialog.dismiss();
    }
}
