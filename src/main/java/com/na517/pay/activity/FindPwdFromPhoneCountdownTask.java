/*
 * Timer task for the code countdown of NaFindPwdFromPhoneActivity. Each run lowers mCheckCount by
 * one, never below zero, and posts message 0 to mTimeHandler so the label changes on the handler's
 * thread.
 */
package com.na517.pay.activity;

import java.util.TimerTask;

class FindPwdFromPhoneCountdownTask extends TimerTask {

	final NaFindPwdFromPhoneActivity activity;

	FindPwdFromPhoneCountdownTask(NaFindPwdFromPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mCheckCount > 0) {
			activity.mCheckCount--;
		}
    	// 通知界面刷新倒计时
    	activity.mTimeHandler.sendEmptyMessage(0);
	}

}
