/*
 * Receives the result of a QQ share; an error shows an upgrade prompt and closes the host
 * activity, while completion and cancel do nothing.
 */
package com.na517.flight;

import com.na517.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果的监听类
 */
class ShareToFriendsQqListener implements IUiListener {
	private final ShareToFriendsActivity activity;

	ShareToFriendsQqListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object o) {
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showToast(activity.context, "QQ版本不支持，请升级QQ！", 2000);
		activity.finish();
	}

	@Override
	public void onCancel() {
	}
}
