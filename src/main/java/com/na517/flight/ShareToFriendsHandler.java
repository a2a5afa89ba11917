/*
 * Moves the image pager to the page index in msg.what; messages sent by the auto-scroll loop run
 * on the looper thread that created this handler.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;

/**
 * 切换到消息指定页面的Handler
 */
class ShareToFriendsHandler extends Handler {
	// 宿主
	private final ShareToFriendsActivity activity;

	ShareToFriendsHandler(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mPagerImage.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
