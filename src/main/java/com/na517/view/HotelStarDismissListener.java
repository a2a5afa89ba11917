/*
 * Click handler that only closes the star popup, so the selection listener is not called and
 * unconfirmed changes go unreported.
 */
package com.na517.view;

import android.view.View;

class HotelStarDismissListener implements View.OnClickListener {
	final HotelStarPopupWindow popup;
	HotelStarDismissListener(HotelStarPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
