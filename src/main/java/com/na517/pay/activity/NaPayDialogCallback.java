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
			activity.password = jsonObject.getString("phone_no");
			activity.balance = Double.parseDouble(jsonObject.getString("account_balance"));
			activity.payPrice = Double.parseDouble(jsonObject.getString("total_fee"));
			activity.priceText.setText(activity.payPrice + "");
			activity.rootLayout.setVisibility(View.VISIBLE);
			if(activity.payPrice > activity.balance){
				activity.layoutTop.setVisibility(View.GONE);
				activity.balanceLackTips.setVisibility(View.VISIBLE);
			}else{
				activity.showKeyBoard();
			}
		}catch(Exception e){
			e.printStackTrace();
			PayHelper.hideProgress();
		}
	}

	@Override
	public void onError(String description) {
		PayHelper.hideProgress();
		ToastUtil.showToast(activity.context, description);
		activity.finish();
	}

}
