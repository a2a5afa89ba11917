/*
 * Gets outcomes from CaStringRequest: onLoading as a task starts, then onSuccess with the reply's
 * d field or onError with a message.
 */
package com.na517.cashier.net;

import android.app.Dialog;

public interface CaResponseCallback {
	public void onSuccess(String result);
	public void onLoading(Dialog dialog);
	public void onError(String error);
}
