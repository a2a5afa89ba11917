package com.na517.flight;

/**
 * 自动滚动任务
 */
class ShareToFriendsAutoScrollTask implements Runnable {
	// 宿主
	private final ShareToFriendsActivity activity;

	ShareToFriendsAutoScrollTask(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The loop runs until the host finishes and does not sleep itself, so it must run on its own thread.
		while (!activity.isFinishing()) {
			if (activity.autoScroll) {
				// The page index travels in Message.what, so the handler moves the pager on the UI
				// thread.
				activity.handler.sendEmptyMessage(activity.currentPage.get());
				activity.nextPage();
			}
		}
	}
}
