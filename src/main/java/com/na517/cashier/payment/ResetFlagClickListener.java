package com.na517.cashier.payment;

import android.content.DialogInterface;

class ResetFlagClickListener implements DialogInterface.OnClickListener {
    final PayStateManager owner;

	ResetFlagClickListener(PayStateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.dialogShowing = false;
	}
}
