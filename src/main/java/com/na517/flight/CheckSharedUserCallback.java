/*
 * Network callback for the check of whether a third-party-linked user exists; it parses the reply
 * and passes it to the login activity's check step, and any failure leads to a toast or an error
 * report.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CheckSharedUserExisitResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

/**
 * 检查第三服务关联的用户名是否存在
 *
 */
class CheckSharedUserCallback implements RequestCallback {

	final LoginActivity activity;
	
	CheckSharedUserCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showLoading(R.string.user_login_tip);

	}

	@Override
	public void onError(RequestError er) {
		StringRequest.dismissLoading();
		// The loading shown by onDialogShown is dismissed here, but only on the error path.
		ToastUtil.show(activity.mContext,
				"登录失败，请重新登录!");

	}

	@Override
	public void onSuccess(String result) {
        // Parse or handler exceptions are printed and reported to analytics, with no toast.
        try {
    		CheckSharedUserExisitResult data = JSON.parseObject(result,
    				CheckSharedUserExisitResult.class);
    		// The toast appears only when parsing gives null; a reply that does not parse throws
    		// and is caught below.
    		if (data != null) {
    			activity.checkShareUserInfo(data);
    		} else {
    			ToastUtil.show(activity.mContext,
    					"登录失败，请重新登录!");
    		}
        } catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.mContext, e);
		}
	}

}
