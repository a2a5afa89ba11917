/*
 * Pauses auto-scrolling while a finger is down or moving, and resumes it on release or any other
 * action, through the autoScroll flag polled by the scroll task.
 */
package com.na517.flight;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听类
 */
class ShareToFriendsTouchListener implements View.OnTouchListener {
	// 宿主
	private final ShareToFriendsActivity activity;

	ShareToFriendsTouchListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			activity.autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			activity.autoScroll = true;
			break;
		default:
			activity.autoScroll = true;
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch.
		return false;
	}
}
