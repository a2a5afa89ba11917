/*
 * Handles the balance request reply for NaAccountBalanceActivity. A progress dialog covers the
 * call. On success the parsed JSON either fills in the balance or sends the user to
 * NaAccountSecurityActivity. On error the activity closes after a toast.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.InsuranceUtils;
import com.na517.util.ToastUtil;

class AccountBalanceCallback implements AccountCallback {

	final NaAccountBalanceActivity activity;

	AccountBalanceCallback(NaAccountBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		JSONObject json = JSON.parseObject(result);
		String isExist = json.getString("is_exist");
		// Only the exact text "True" counts here; a missing is_exist field or any other value
		// takes the redirect branch.
		if("True".equals(isExist)){
			String balanceAmount = json.getString("balance_amount");
			activity.mBalancePriceTv.setText(InsuranceUtils.handlePrice(balanceAmount));
		}else{
			// 导向账户安全页
			Bundle b = new Bundle();
			// Puts "F" under is_exist in the bundle handed to the security screen.
			b.putString("is_exist", "F");
			activity.openActivity(NaAccountSecurityActivity.class, b);
			// Finishing here keeps the balance screen off the back stack once the redirect has
			// opened.
			activity.finish();
		}
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		activity.finish();
		ToastUtil.show(activity.activity, error);
	}

}
