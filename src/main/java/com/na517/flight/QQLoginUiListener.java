/*
 * Listener for the QQ user-info reply: it takes the nickname from the reply, builds the
 * shared-user verification param from it and the stored QQ open id, logs out of the QQ session and
 * starts verification.
 */
package com.na517.flight;

import com.na517.model.param.VerifySharedUserIDParam;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginUiListener implements IUiListener {

	final LoginActivity activity;
	
	QQLoginUiListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		ToastUtil.show(activity.mContext, "QQ登录已取消!");
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.show(activity.mContext,
				"QQ登录失败，请重新尝试!");
	}

	@Override
	public void onComplete(Object json) {
		// The result is cast straight to JSONObject, so any other type throws ClassCastException.
		JSONObject jsonObject = (JSONObject) json;
		// With no nickname in the reply, or no stored open id, nothing happens and no message is
		// shown.
		if (jsonObject.has("nickname")) {
			try {
				activity.qqNickName = jsonObject.getString("nickname");
				if (!StringUtil.isEmpty(activity.qqOpenId)) {
					activity.verifyParam = new VerifySharedUserIDParam();
					activity.verifyParam.nickName = activity.qqNickName;
					activity.verifyParam.uTel = "";
					// The user name is "tencent" followed by the open id. For example, open id ABC
					// gives tencentABC, which later becomes the stored user name after successful
					// verification.
					activity.verifyParam.uName = "tencent" + activity.qqOpenId;
					activity.mTencent.logout(activity.mContext);
					LogUtil.error("WX", "回到LoginActivity界面，准备发起请求");
					activity.requestVerifySharedUser();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
