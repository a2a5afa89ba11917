/*
 * Records one passenger's selection by index, then rebuilds the notice text with the builder
 * matching the change reason: 1 advance, 2 delay, 3 cancel, 4 change.
 */
package com.na517.flight;

import android.widget.CompoundButton;

class ReasonCheckListener implements CompoundButton.OnCheckedChangeListener {
	final int index;
	final NotifyPassengerActivity activity;
	ReasonCheckListener(NotifyPassengerActivity activity, int index){
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.selectedPassengers[index] = isChecked;
		// For any other reason, content keeps its previous value, but the edit box is still reset
		// to it.
		switch (activity.changeDetail.changeReson) {
		case 1:
			activity.content = activity.buildAdvanceText();
			break;
		case 2:
			activity.content = activity.buildDelayText();
			break;
		case 3:
			activity.content = activity.buildCancelText();
			break;
		case 4:
			activity.content = activity.buildChangeText();
			break;
		}
		activity.contentEdit.setText(activity.content);
	}
}
