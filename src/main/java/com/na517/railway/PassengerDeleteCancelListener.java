/*
 * Cancel button of the passenger-delete dialog: it only dismisses the dialog and leaves the
 * passenger and its row in place.
 */
package com.na517.railway;

import android.content.DialogInterface;

class PassengerDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final PassengerDeleteClickListener parent; 
	PassengerDeleteCancelListener(PassengerDeleteClickListener parent){
		this.parent = parent; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
