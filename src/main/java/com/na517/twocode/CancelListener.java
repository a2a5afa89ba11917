/*
 * Dialog button handler for the capture screen that closes the dialog and resumes scanning only
 * when a capture handler exists.
 */
package com.na517.twocode;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
	
	final TwoCodeCaptureActivity activity;
	
	CancelListener(TwoCodeCaptureActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// resume scanning after the dialog is dismissed
		if (activity.captureHandler != null) {
			activity.captureHandler.restartScan();
		}
	}

}
