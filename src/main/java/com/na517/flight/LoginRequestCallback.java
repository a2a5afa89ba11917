/*
 * Callback for the account login request. Errors clear the stored login flag and show a dialog
 * chosen by error code. Success stores the user's profile and login state in config and app-wide
 * flags, and the finally block then closes the loading UI and tells the activity that login is
 * finished.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.response.LoginResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtil;

/**
 * 登录请求回调
 *
 */
class LoginRequestCallback implements RequestCallback {

	final LoginActivity activity;
	
	LoginRequestCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart(Dialog dialog) {
		StringRequest.showLoading(R.string.user_login_tip);
		
	}

	@Override
	public void onRequestError(RequestError er) {
		StringRequest.dismissLoading();

		// The flag is cleared only if it was set, so a failed attempt never leaves the user marked
		// as logged in.
		if (ConfigUtils.isUserLogin(activity.mContext)) {
			ConfigUtils.setUserLogin(activity.mContext, false);
		}

		// Codes 3, 7, 54, 55 and 1001 each map to their own message string; any other code shows
		// the generic login-failure message.
		switch (er.errorCode) {
		case 3:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.username_null);
			break;
		case 7:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.server_error);
			break;

		case 54:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.username_pwd_error);
			break;

		case 55:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.forbidden_login);
			break;

		case 1001:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.no_network);
			break;
		default:
			DialogUtil.showDialog(activity.mContext, R.string.hint, R.string.failed_login);
			break;
		}
	}

	@Override
	public void onRequestSuccess(String result) {
		try {
			LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
			
			// The profile fields are stored before the login flag is set to true.
			ConfigUtils.setUserName(activity.mContext, loginResult.UName);
			ConfigUtils.setUserEmail(activity.mContext, loginResult.Email);
			ConfigUtils.setUserPhoneNum(activity.mContext, loginResult.MTel);
			ConfigUtils.setUserLogin(activity.mContext, true);
			// The notify start time and user-name tips are copied from fields the activity holds.
			ConfigUtils.setNotifyTimeStart(activity.mContext,activity.notifyTimeStart);
			ConfigUtils.setUserNameTips(activity.mContext,activity.userNameTips);
			
			Na517App.hasLoggedIn = true;
			Na517App.loginStateChanged = true;
			// StringRequest is told about the successful login only after all the state above has
			// been written.
			StringRequest.onLoginSuccess();
		} catch (Exception e) {
		    e.printStackTrace();
		    AnalyticsHelper.reportThrowable(activity.mContext, e);
		} finally {
			StringRequest.dismissLoading();
			activity.dismissLoadingDialog();
			ConfigUtils.setShowSettingPwd(activity.mContext, false);

			activity.onLoginFinished();
		}
	}

}
