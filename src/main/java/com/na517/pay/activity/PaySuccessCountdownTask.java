/*
 * Timer tick for NaPaySuccessActivity: decrements mCheckCount with no floor, so it can go
 * negative, and posts message 0 to mTimeHandler.
 */
package com.na517.pay.activity;

import java.util.TimerTask;

class PaySuccessCountdownTask extends TimerTask {
	
	final NaPaySuccessActivity activity;
	
	PaySuccessCountdownTask(NaPaySuccessActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mCheckCount--;
		activity.mTimeHandler.sendEmptyMessage(0);
	}
}
