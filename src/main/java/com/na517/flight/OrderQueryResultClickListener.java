/*
 * On click, switches the activity to panel 1 and then sends the list request again.
 */
package com.na517.flight;

import android.view.View;

class OrderQueryResultClickListener implements View.OnClickListener
{
	final FlightOrderQueryResultActivity activity;
	
	OrderQueryResultClickListener(FlightOrderQueryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.showPanel(1);
		activity.requestList();
	}
}
