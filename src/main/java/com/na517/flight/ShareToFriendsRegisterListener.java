/*
 * On any click, whichever view was tapped, opens RegisterActivity through the host activity's
 * openActivity.
 */
package com.na517.flight;

import android.view.View;

/**
 * 注册功能的监听类
 */
class ShareToFriendsRegisterListener implements View.OnClickListener {
	// 宿主
	private final ShareToFriendsActivity activity;

	ShareToFriendsRegisterListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(RegisterActivity.class);
	}
}
