/*
 * Receives the start, success and error events of an account request made through
 * PayHelper.request.
 */
package com.na517.pay.request;

import android.app.Dialog;

public interface AccountCallback {
	
	public void onStart(Dialog dialog);
	public void onSuccess(String jsonData);
	public void onError(String description);

}
