/*
 * Wiper listener for the star popup; onChanged ignores the states, which HotelStarConfirmListener
 * reads on confirm.
 */
package com.na517.view;

class HotelStarWiperListener implements OnWiperChangedListener {
	final HotelStarPopupWindow popup;
	HotelStarWiperListener(HotelStarPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onChanged(WiperSwitch wiperSwitch, int leftState, int rightState) {
	}
}
