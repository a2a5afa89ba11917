/*
 * Fills the payment screen of NaPayActivity from the order reply. It masks phone_no for display,
 * parses account_balance and total_fee into the activity's double fields, and prints both with a ￥
 * prefix. Only then does it reveal mPayLayout. An error toasts and closes the screen.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class PayCallback implements AccountCallback {

	final NaPayActivity activity;

	PayCallback(NaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		// 设置ui界面值
		JSONObject json = JSON.parseObject(result);
		activity.mPhone = json.getString("phone_no");
		// An empty or null phone number leaves mAccountPhone unchanged, though mPhone still takes
		// the value.
		if(!StringUtils.isEmpty(activity.mPhone)){
			// 隐藏手机号第4到7位
			String temp = activity.mPhone.substring(0, 3) + "****" + activity.mPhone.substring(7);
			activity.mAccountPhone.setText(temp);
		}
		// The text views show the raw strings, while these fields hold parsed doubles; a null or
		// non-numeric value makes parseDouble throw.
		activity.mBalanceAccount = Double.parseDouble(json.getString("account_balance"));
		activity.mTotleAccount = Double.parseDouble(json.getString("total_fee"));
		activity.mAccountBalance.setText("￥" + json.getString("account_balance"));
		activity.mPayAmount.setText("￥" + json.getString("total_fee"));
		// The pay layout becomes visible only after every field above is set.
		activity.mPayLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
		activity.finish();
	}

}
