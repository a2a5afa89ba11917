/*
 * Finishes an activity on the main thread after five minutes with no onActivity call; each
 * onActivity restarts the countdown and shutdown cancels it.
 */
package com.na517.twocode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面长时间无操作（5 分钟）后关闭该界面。
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFinishTask;

	public InactivityTimer(final Activity activity) {
		mFinishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		// The countdown starts as soon as the timer is created.
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one finish task pending.
		mHandler.removeCallbacks(mFinishTask);
		mHandler.postDelayed(mFinishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		mHandler.removeCallbacks(mFinishTask);
	}
}
