package com.na517.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.na517.util.PhoneDialer;

/**
 * The dialog button handler; it dials through PhoneDialer with the dialog's context.
 */
class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	final LocationView view;
	LocationSettingsClickListener(LocationView view) {
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneDialer.dial(((Dialog) dialog).getContext());
	}
}
