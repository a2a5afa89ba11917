/*
 * Sets the selected flag for one passenger by index, then regenerates the message from
 * calcInsurance. The result is written into both the activity's content field and its edit box.
 */
package com.na517.flight;

import android.widget.CompoundButton;

class PassengerCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final int index;
	final NotifyPassengerActivity activity;
	
	PassengerCheckListener(NotifyPassengerActivity activity, int index){
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.selectedPassengers[index] = isChecked;
		activity.content = activity.calcInsurance();
		activity.contentEdit.setText(activity.content);
	}

}
