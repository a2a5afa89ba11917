/*
 * Choice-dialog handler that passes the tapped item's index to updatePassengerTypeIdData and then
 * dismisses the dialog.
 */
package com.na517.railway;

import android.content.DialogInterface;

class PassengerSelectListener implements DialogInterface.OnClickListener {
	
	final RailwayAddUpdatePassengerActivity activity; 
	PassengerSelectListener(RailwayAddUpdatePassengerActivity activity){
		this.activity = activity; 
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
       
    	activity.updatePassengerTypeIdData(whichButton);
    	dialog.dismiss();
    }


}
