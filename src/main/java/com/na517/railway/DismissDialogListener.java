/*
 * Dialog button handler that just dismisses the dialog, whichever button was pressed.
 */
package com.na517.railway;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final RailwayCreateOrderActivity activity; 
	DismissDialogListener(RailwayCreateOrderActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
