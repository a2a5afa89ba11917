/*
 * Confirm button of the passenger-delete dialog. It logs event "266", drops the parent's row view
 * and passenger from the activity's lists and layout, then recomputes price and head count from
 * the remaining passengers.
 */
package com.na517.railway;

import android.content.DialogInterface;
import android.text.Html;

import com.na517.uas.AnalyticsHelper;

class PassengerDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final PassengerDeleteClickListener parent; 
	PassengerDeleteConfirmListener(PassengerDeleteClickListener parent){
		this.parent = parent; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		AnalyticsHelper.onEventWithParam(parent.activity.context,"266",null);
		parent.activity.mPassengerLayoutList.remove(parent.view);
		parent.activity.mPassengerList.remove(parent.passenger);
		
		parent.activity.mFillView.PassengersLay.removeView(parent.view);
		parent.activity.setOrderPricetAndPerson(parent.activity.mPassengerList);
	
		// Builds the count label from the reduced list; for example, two remaining passengers give
		// 共（2）人 with the number coloured.
		String nameText = "共（<font color=\"#F48221\">"+parent.activity.mPassengerList.size()+"</font>）人";
		
		parent.activity.mFillView.passengerSumTv.setText(Html.fromHtml(nameText));
	}

}
