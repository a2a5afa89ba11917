/*
 * Dialog button listener that, for whichever button is pressed, only dismisses the dialog that was
 * clicked.
 */
package com.na517.common;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PassengerListActivity activity;

	DismissDialogListener(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
