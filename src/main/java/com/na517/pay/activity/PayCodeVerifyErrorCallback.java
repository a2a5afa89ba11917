/*
 * Account callback that ignores start and success and only shows the error text as a toast. It
 * never shows or hides a progress dialog.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.na517.pay.request.AccountCallback;
import com.na517.util.ToastUtil;

class PayCodeVerifyErrorCallback implements AccountCallback{
	
	final NaPayCodeVerifyActivity activity;
	
	PayCodeVerifyErrorCallback(NaPayCodeVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
	}

	@Override
	public void onSuccess(String jsonData) {
	}

	@Override
	public void onError(String description) {
		ToastUtil.showToast(activity.context, description);
	}

}
