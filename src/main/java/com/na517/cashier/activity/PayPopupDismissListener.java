/*
 * Clears the cashier activity's pay tip image status whenever the popup window it listens to
 * closes.
 */
package com.na517.cashier.activity;

import android.widget.PopupWindow;

class PayPopupDismissListener  implements PopupWindow.OnDismissListener {
	final CaCashierActivity activity;

	PayPopupDismissListener(CaCashierActivity cashierActivity) {

		this.activity = cashierActivity;
	}

	@Override
	public void onDismiss() {

		// Runs on every dismissal and always passes false.
		this.activity.mPayTipView.setImageStatus(false);
	}
}
