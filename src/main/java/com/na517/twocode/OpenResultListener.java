/*
 * Dialog button handler that opens the result screen with the bundle given at construction, then
 * dismisses the dialog.
 */
package com.na517.twocode;

import android.content.DialogInterface;
import android.os.Bundle;

class OpenResultListener implements DialogInterface.OnClickListener{

	final TwoCodeCaptureActivity activity;
	/**
	 * Extras handed to the result screen when the button is pressed.
	 */
	final Bundle bundle;
	
	OpenResultListener(TwoCodeCaptureActivity activity,Bundle bundle){
		this.activity = activity;
	    this.bundle = bundle;	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openActivity(TwoCodeResultActivity.class, bundle);
		dialog.dismiss();
	}	

}
