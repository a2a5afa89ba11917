/*
 * Pressing back on the progress dialog dismisses it and cancels the running request through
 * PayHelper.dismissProgress. Returning false lets the dialog handle the key normally as well.
 */
package com.na517.pay.request;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener{
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayHelper.dismissProgress();
		}
		return false;
	}
}
