/*
 * Completes a code-verification request for NaPayCodeVerifyActivity. On success it exits the
 * cashier, broadcasts a JSON payment result with code "0000" and finishes the activity. The order
 * data and the receiver action both come from the activity's mPayBundle. On error it only hides
 * the progress dialog and shows a toast.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class PayCodeVerifyCallback implements AccountCallback{
	
	final NaPayCodeVerifyActivity activity;
	
	PayCodeVerifyCallback(NaPayCodeVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String jsonData) {
		PayHelper.hideProgress();
		CaExitCashierUtil.getInstance().exitApp();
		
		String receiver = activity.mPayBundle.getString("receive");
		// When the bundle's "receive" value is empty by StringUtils.isEmpty, the fixed action
		// "finished_qs_pay" is used instead.
		if(StringUtils.isEmpty(receiver)) {
			receiver = "finished_qs_pay" ;
		}
		 
		Intent intent = new Intent(receiver);
		// Restricting the broadcast to this app's package keeps other apps from receiving the
		// payment result.
		intent.setPackage(activity.getPackageName());
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("orderNo", activity.mPayBundle.getString("orderNo"));
		jsonObject.put("orderPrice", activity.mPayBundle.getString("orderPrice"));
		jsonObject.put("result", "0000");
		intent.putExtra("PayResult", jsonObject.toJSONString()); 
		activity.sendBroadcast(intent);
		activity.finish();
	}

	@Override
	public void onError(String description) {
		PayHelper.hideProgress();
		ToastUtil.showToast(activity.context, description);
	}

}
