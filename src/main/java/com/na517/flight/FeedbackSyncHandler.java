/*
 * On receipt of any message, logs and starts a sync of the main activity's default feedback
 * conversation, handing replies to a FeedbackReplyListener bound to this handler.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FeedbackSyncHandler extends Handler {
	final MainActivity activity;
	FeedbackSyncHandler(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String PUSH_MSG_TAG ="";
		Log.e(PUSH_MSG_TAG, "start agent.sync");
		activity.feedbackAgent.getDefaultConversation().sync(new FeedbackReplyListener(this));
	}
}
