/*
 * Dialog button handler whose only effect is setting mFlag on the CaExitCashierUtil back to false;
 * the dialog and button arguments are ignored.
 */
package com.na517.cashier.payment;

import android.content.DialogInterface;

import com.na517.cashier.util.CaExitCashierUtil;

class ResetFlagClickListener implements DialogInterface.OnClickListener {
    final CaExitCashierUtil owner;

	ResetFlagClickListener(CaExitCashierUtil owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.mFlag = false;
	}
}
