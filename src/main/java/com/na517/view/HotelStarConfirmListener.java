package com.na517.view;

import android.view.View;

/**
 * Reads the switch and all six star states, reports them, then closes the popup.
 */
class HotelStarConfirmListener implements View.OnClickListener {
	final HotelStarPopupWindow popup;
	HotelStarConfirmListener(HotelStarPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		// The array holds the switch's first and second check states, in that order.
		int[] wiperChecks = new int[] { popup.mWiperSwitch.getCheckState(), popup.mWiperSwitch.getCheckState2() };
		boolean[] starChecks = new boolean[6];
		for (int i = 0; i < starChecks.length; i++) {
			starChecks[i] = popup.mCheckText[i].isChecked();
		}
		// With no listener set, confirming just closes the popup.
		if (popup.mOnChoiceListener != null) {
			popup.mOnChoiceListener.onChoice(wiperChecks, starChecks);
		}
		popup.dismiss();
	}
}
