package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.VerifySharedUserIDResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

/**
 * 第三方登录
 */
class VerifySharedUserCallback implements RequestCallback {

	final LoginActivity activity;
	
	VerifySharedUserCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showLoading(R.string.user_login_tip);
	}

	@Override
	public void onError(RequestError er) {
		StringRequest.dismissLoading();
		ToastUtil.show(activity.mContext,
				"登录失败，请重新登录!");

	}

	/**
	 * Loading is dismissed first so it closes whatever happens during parsing.
	 */
	@Override
	public void onSuccess(String result) {

		try {
			StringRequest.dismissLoading();
			VerifySharedUserIDResult data = JSON.parseObject(result,
					VerifySharedUserIDResult.class);
			if (data != null) {
				// Only result 1 stores the verified name as the logged-in user; email and phone
				// are cleared to empty.
				if (data.result == 1) {
					UserCenterActivity.loginPending = false;
					ConfigUtils.setUserName(activity.mContext, activity.mVerifyParam.uName);
					ConfigUtils.setUserEmail(activity.mContext, "");
					ConfigUtils.setUserPhoneNum(activity.mContext, "");
					ConfigUtils.setUserLogin(activity.mContext, true);
					activity.dismissLoadingDialog();
				} else {
					ToastUtil.show(
							activity.getApplicationContext(),
							data.resultMsg);
					UserCenterActivity.loginPending = false;
				}
			} else {
				ToastUtil.show(activity.mContext,
						"登录失败，请重新登录!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.mContext, e);
			UserCenterActivity.loginPending = false;
			ToastUtil.show(activity.mContext,
					"登录失败，请重新登录!");
		}
	}

}
