/*
 * Completes a payment once the password check of NaVerifyPwdActivity succeeds. It broadcasts a
 * JSON result built from the orderNo and orderPrice extras to the action held in
 * mPayParam.NotifyReceive, then exits the cashier. A failure only shows its message.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class VerifyPwdCallback implements AccountCallback {

	final NaVerifyPwdActivity activity;

	VerifyPwdCallback(NaVerifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		
		PayHelper.hideProgress();
		Intent bcIntent=new Intent(activity.mPayParam.NotifyReceive);
		// setPackage limits delivery to receivers inside this app's own package.
		bcIntent.setPackage(activity.getPackageName());
		JSONObject jsnResult=new JSONObject();
		jsnResult.put("orderNo",activity.getIntent().getExtras().getString("orderNo") );
		jsnResult.put("orderPrice", activity.getIntent().getExtras().getString("orderPrice"));
		// The result field is fixed at "0000" on this path; receivers get the whole object as a
		// string in the PayResult extra.
		jsnResult.put("result", "0000");

		bcIntent.putExtra("PayResult",jsnResult.toJSONString());
		activity.sendBroadcast(bcIntent);

		// sendBroadcast only queues the intent, so closing the cashier screens afterwards does not
		// cancel its delivery.
		CaExitCashierUtil.getInstance().exitApp();
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
	}

}
