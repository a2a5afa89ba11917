/*
 * Dialog button handler that clears the data entered on the order screen through removeAllInfo and
 * then records analytics event "262".
 */
package com.na517.railway;

import android.content.DialogInterface;

import com.na517.uas.AnalyticsHelper;

class ExitOrderDialogListener implements DialogInterface.OnClickListener {
	
	final RailwayCreateOrderActivity activity; 
	ExitOrderDialogListener(RailwayCreateOrderActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.removeAllInfo();
		AnalyticsHelper.onEventWithParam(activity.context, "262", null);
	}

}
