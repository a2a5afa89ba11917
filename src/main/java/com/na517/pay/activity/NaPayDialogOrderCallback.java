/*
 * On a successful request, broadcasts a JSON payment result with code "0000" to the action named
 * by mPayParam.NotifyReceive, then exits the cashier through CaExitCashierUtil. Errors only hide
 * the progress dialog and show a toast, leaving the activity open.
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

class NaPayDialogOrderCallback implements AccountCallback{
	
	final NaPayDialogActivity activity;
	
	NaPayDialogOrderCallback(NaPayDialogActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String jsonData) {
		PayHelper.hideProgress();

		Intent intent = new Intent(activity.mPayParam.NotifyReceive);
		// Limiting the intent to this app's package means only this app's own receivers get the
		// result.
		intent.setPackage(activity.getPackageName());
		
		JSONObject jsonObject = new JSONObject();
		// The order number and price come from the activity's launch extras, so getExtras() must
		// be non-null; the reply's jsonData is not read.
		jsonObject.put("orderNo", activity.getIntent().getExtras().getString("orderNo"));
		jsonObject.put("orderPrice", activity.getIntent().getExtras().getString("orderPrice"));
		jsonObject.put("result", "0000");
		intent.putExtra("PayResult", jsonObject.toJSONString()); 
		activity.sendBroadcast(intent);
		
		CaExitCashierUtil.getInstance().exitApp();
	}

	@Override
	public void onError(String description) {
		PayHelper.hideProgress();
		ToastUtil.showToast(activity.mContext, description);
	}

}
