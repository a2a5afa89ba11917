/*
 * Makes the Back key on a dialog call StringRequest.cancelAllTasks.
 */
package com.na517.net;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            StringRequest.cancelAllTasks();
        }
		// Returning false leaves the key unconsumed, so the dialog still handles Back.
		return false;
	}
}
