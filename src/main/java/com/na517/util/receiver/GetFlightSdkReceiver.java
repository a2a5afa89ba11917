/*
 * Opens FlightOrderListActivity in a new task for every non-null broadcast intent; the intent's
 * action and extras are never read.
 */
package com.na517.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.flight.FlightOrderListActivity;

public class GetFlightSdkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Intent skip2Intent = new Intent(context, FlightOrderListActivity.class);
            skip2Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(skip2Intent);
		}
	}
}
