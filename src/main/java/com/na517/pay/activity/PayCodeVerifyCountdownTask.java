/*
 * Timer tick for NaPayCodeVerifyActivity: lowers mCheckCount by one, never below zero, and posts
 * message 0 so mTimeHandler updates the screen on its own thread.
 */
package com.na517.pay.activity;

import java.util.TimerTask;

class PayCodeVerifyCountdownTask extends TimerTask {
	
	final NaPayCodeVerifyActivity activity;
	
	PayCodeVerifyCountdownTask(NaPayCodeVerifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mCheckCount > 0) {
			activity.mCheckCount--;
		}
		activity.mTimeHandler.sendEmptyMessage(0);
	}
}
