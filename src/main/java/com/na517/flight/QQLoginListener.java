/*
 * QQ login listener that adds app steps to the base listener: errors show a toast, and completion
 * asks the login handler for a loading dialog, processes the result, then requests QQ user info.
 */
package com.na517.flight;

import android.os.Message;

import com.na517.util.ToastUtil;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener extends QQLoginBaseListener{

	final LoginActivity activity;
	
	QQLoginListener(LoginActivity activity){
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onQQError(UiError error) {
		// The base handling runs before the toast.
		super.onQQError(error);
		ToastUtil.show(activity.mContext,
				"QQ登录失败，请重新尝试!");
	}
	
	
	@Override
	protected void onQQComplete(JSONObject json) {
		// arg1 2 tells LoginMessageHandler to show a loading dialog; sendMessage only queues it,
		// so the dialog is shown when the handler processes the message.
		Message message = new Message();
		message.arg1 = 2;
		LoginActivity.loginHandler.sendMessage(message);
		activity.handleQQLoginResult(json);
		activity.requestQQUserInfo();
		// The base completion handling runs last, after the activity has processed the result and
		// started the user-info request.
		super.onQQComplete(json);
	}

}
