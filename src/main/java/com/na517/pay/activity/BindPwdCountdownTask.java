/*
 * Timer task for the verification code countdown of NaBindPwdInfoActivity. Each run lowers
 * mCheckCount by one and posts message 0 to mTimeHandler, so the label changes on the handler's
 * thread rather than the Timer thread.
 */
package com.na517.pay.activity;

import java.util.TimerTask;

class BindPwdCountdownTask extends TimerTask {

	final NaBindPwdInfoActivity activity;

	BindPwdCountdownTask(NaBindPwdInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The guard keeps the count at zero if the task runs again before the handler cancels it.
		if (activity.mCheckCount > 0) {
			activity.mCheckCount--;
		}
    	// 通知界面刷新倒计时
    	activity.mTimeHandler.sendEmptyMessage(0);
	}

}
