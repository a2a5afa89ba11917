/*
 * Handles the reply to an account request for NaPayDialogActivity. It writes the phone number,
 * balance and total fee from the reply into that activity's fields and switches its layout. A
 * progress dialog is shown on start and hidden on every outcome. An error also shows a toast and
 * closes the activity.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class NaPayDialogCallback implements AccountCallback{
	
	final NaPayDialogActivity activity;
	
	NaPayDialogCallback(NaPayDialogActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String jsonData) {
		try{
			PayHelper.hideProgress();
			JSONObject jsonObject = JSON.parseObject(jsonData);
			activity.mPhone = jsonObject.getString("phone_no");
			// A missing or non-numeric value makes parseDouble throw. The catch below then only
			// hides the progress dialog, so the activity stays open and the pay layout is never
			// made visible.
			activity.mBalanceAccount = Double.parseDouble(jsonObject.getString("account_balance"));
			activity.mTotleAccount = Double.parseDouble(jsonObject.getString("total_fee"));
			activity.mTextPayPrice.setText(activity.mTotleAccount + "");
			activity.mPayLayout.setVisibility(View.VISIBLE);
			// When the fee exceeds the balance, for example 120.0 against 80.0, the top layout is
			// hidden and the price panel is shown instead of the keyboard.
			if(activity.mTotleAccount > activity.mBalanceAccount){
				activity.mLayoutTop.setVisibility(View.GONE);
				activity.mLayoutPriceShow.setVisibility(View.VISIBLE);
			}else{
				activity.keyBoardControl();
			}
		}catch(Exception e){
			e.printStackTrace();
			PayHelper.hideProgress();
		}
	}

	@Override
	public void onError(String description) {
		PayHelper.hideProgress();
		ToastUtil.showToast(activity.mContext, description);
		activity.finish();
	}

}
