/*
 * Reads the account state reply for NaAccountSecurityActivity and builds its screen from it.
 * is_exist sets mIsExist, and is_bind picks initBindTrue or initBindFalse. An account that does
 * not exist always gets initBindFalse. Errors show a toast and close the screen.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class AccountSecurityCallback implements AccountCallback {

	final NaAccountSecurityActivity activity;

	AccountSecurityCallback(NaAccountSecurityActivity activity) {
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
		// true 存在，否则不存在
		String isExist = json.getString("is_exist");
		if("True".equals(isExist)){
			activity.mIsExist = true;
			// 判断是否绑定过
			String isBind = json.getString("is_bind");
			// is_bind is read only when the account exists; as with is_exist, only the exact text
			// "True" selects the bound layout.
			if("True".equals(isBind))
				activity.initBindTrue();
			else
				activity.initBindFalse();
		}else{
			activity.mIsExist = false;
			activity.initBindFalse();
		}
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
		activity.finish();
	}

}
