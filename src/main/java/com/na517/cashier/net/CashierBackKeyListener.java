/*
 * On the back key, dismisses the cashier progress dialog and cancels the request. Returning false
 * leaves the key unconsumed.
 */
package com.na517.cashier.net;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * @desc 进度框按键事件监听
 */
final class CashierBackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CashierHelper.dismissProgressAndCancel();
		}
		return false;
	}
}
