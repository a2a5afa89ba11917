package com.na517.railway;

import android.content.DialogInterface;
import android.text.Html;

import com.na517.uas.AnalyticsHelper;

/**
 * Removes the passenger row and data, then refreshes the list and count title.
 */
class PassengerDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final PassengerDeleteClickListener parent; 
	PassengerDeleteConfirmListener(PassengerDeleteClickListener parent){
		this.parent = parent; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AnalyticsHelper.onEventWithParam(parent.activity.context,"266",null);
		// View list, passenger list and layout must all drop the same row to stay aligned.
		parent.activity.passengerViews.remove(parent.view);
		parent.activity.passengers.remove(parent.passenger);
		
		parent.activity.views.detailLayout.removeView(parent.view);
		RailwayCreateOrderActivity.updatePassengerList(parent.activity, parent.activity.passengers);
	
		// Count is read after removal, so it shows the remaining passengers.
		String nameText = "共（<font color=\"#F48221\">"+parent.activity.passengers.size()+"</font>）人";
		
		parent.activity.views.titleText.setText(Html.fromHtml(nameText));
	}

}
