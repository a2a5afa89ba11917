/*
 * Base login-callback adapter. It casts each completed response to JSONObject and passes it to an
 * overridable onComplete(JSONObject) that does nothing here, ignores cancel and shows a toast on
 * error.
 */
package com.na517.flight;

import org.json.JSONObject;

import com.na517.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQLoginBaseListener implements IUiListener {
	final LoginActivity activity;
	QQLoginBaseListener(LoginActivity activity){
		this.activity = activity;		
	}
    protected void onComplete(JSONObject obj) {
    	
    }
    
	@Override
	public void onCancel() {}
	@Override
	public void onError(UiError error) {
        ToastUtil.show(activity.activity, "");
	}
	@Override
	public void onComplete(Object response) {
		onComplete((JSONObject) response);	
	}
}
