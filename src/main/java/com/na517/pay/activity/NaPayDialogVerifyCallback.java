/*
 * After a successful request, puts the activity's phone number and the given extra string into its
 * shared mPayBundle. It then opens NaPayCodeVerifyActivity with that bundle and finishes the
 * current screen. Errors keep the screen open and show a toast.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Intent;

import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class NaPayDialogVerifyCallback implements AccountCallback{
	
	final NaPayDialogActivity activity;
	/**
	 * Stored under "pay_pwd" in mPayBundle on success.
	 */
	final String extra;
	
	NaPayDialogVerifyCallback(NaPayDialogActivity activity, String extra){
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String jsonData) {
		PayHelper.hideProgress();
		activity.mPayBundle.putString("phone_no", activity.mPhone);
		activity.mPayBundle.putString("pay_pwd", extra);
		Intent intent = new Intent(activity, NaPayCodeVerifyActivity.class);
		intent.putExtras(activity.mPayBundle);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onError(String description) {
		PayHelper.hideProgress();
		ToastUtil.showToast(activity.mContext, description);
	}

}
