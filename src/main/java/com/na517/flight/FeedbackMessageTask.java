/*
 * Posts message 1 to the main activity's handler, which starts a feedback sync, then sleeps one
 * minute before the run ends.
 */
package com.na517.flight;

import android.util.Log;

class FeedbackMessageTask implements Runnable{
	
	final MainActivity activity;
	FeedbackMessageTask(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			activity.handler.sendEmptyMessage(1);
			Log.e("", "startFeedBackMessage sleep");
			Thread.sleep(1000 * 60 * 1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
