/*
 * Links one passenger checkbox to the notify screen. index picks the slot in mIsAddPassengrs, and
 * each toggle rebuilds the notification text and writes it into the edit field, replacing what was
 * there.
 */
package com.na517.railway;

import android.widget.CompoundButton;

class PassengerCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final RailwayNotifyPassenger activity; 
	final int index; 
	PassengerCheckListener(RailwayNotifyPassenger activity, int index){
		this.activity = activity; 
		this.index = index; 
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		activity.mIsAddPassengrs[index] = isChecked;
		activity.mNotifyContent = activity.getNotifyContent();
		activity.mEditNotifyContent.setText(activity.mNotifyContent);
	}

}
