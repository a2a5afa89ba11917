/*
 * Handler that the login flow messages through arg1: 1 carries a VerifySharedUserIDParam in obj
 * and starts shared-user verification if it has a nickname and user name, and 2 creates and shows
 * a loading dialog.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.na517.R;
import com.na517.model.param.VerifySharedUserIDParam;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.view.LoadingDialog;

class LoginMessageHandler extends Handler {

	final LoginActivity activity;
	
	LoginMessageHandler(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message mess) {
		if (mess.arg1 == 1) {
			// The param is stored on the activity before the checks, because the verification
			// request and its callback read it from there.
			activity.verifyParam = (VerifySharedUserIDParam) mess.obj;
			if (activity.verifyParam != null) {
				// A missing nickname or user name ends the attempt with a toast and closes the
				// loading dialog.
				if (StringUtil.isEmpty(activity.verifyParam.nickName)
						|| StringUtil.isEmpty(activity.verifyParam.uName)) {
					LogUtil.error("WX", "字符空错误 ");
					ToastUtil.show(activity.mContext,
							"获取用户信息失败，请重新登录!");
					activity.dismissLoadingDialog();
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("verrifyparam",activity.verifyParam);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					activity.requestVerifySharedUser();
				}
			} else {
				LogUtil.error("WX", "null错误 ");
				ToastUtil.show(activity.mContext,
						"获取用户信息失败，请重新登录!");
				activity.dismissLoadingDialog();
			}
		} else if (mess.arg1 == 2) {
			// Each arg1 2 message creates a new dialog and replaces the activity's reference to
			// any earlier one.
			activity.loadingDialog = new LoadingDialog(activity.mContext,
					R.style.MyDialogStyle);
			activity.loadingDialog.show();
		}
	}
	
}
