/*
 * Reacts to developer replies fetched by a feedback sync and ignores sent user replies. When the
 * suggestion screen is not visible, it records a red dot, refreshes the main activity's red dots
 * and posts a notification. That notification quotes the newest reply and opens the suggestion
 * screen.
 */
package com.na517.flight;

import android.app.PendingIntent;
import android.content.Intent;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import com.na517.util.NotificationHelper;
import com.na517.util.analytics.RedDotManager;

import java.util.List;
import java.util.UUID;

class FeedbackReplyListener implements Conversation.SyncListener {
	final FeedbackSyncHandler handler;

	FeedbackReplyListener(FeedbackSyncHandler handler) {
		this.handler = handler;	
	}
	
	@Override
	public void onReceiveDevReply(List<DevReply> list) {
		
		// A null or empty list means there are no new replies, so nothing is recorded or shown.
		if (list == null || list.size() <= 0) {
			return;
		}
		if (!SuggestActivity.isVisible) {
			RedDotManager.recordRedDotView(handler.activity.activity);				
			handler.activity.refreshRedDots();
			String content ="\u60a8\u7684\u610f\u89c1\u53cd\u9988\u5f97\u5230\u56de\u590d\u4e86:" + list.get(list.size() - 1).getContent();
          
			Intent intent = new Intent(handler.activity, SuggestActivity.class);
			// A random request code keeps each notification's PendingIntent distinct, so
			// FLAG_UPDATE_CURRENT does not overwrite an earlier one.
			int id = UUID.randomUUID().hashCode();
			PendingIntent pendingI = PendingIntent.getActivity(handler.activity.getApplicationContext(), 
					id,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			NotificationHelper.showNotification(handler.activity.activity,"", content, pendingI);
		}
	}

	
	@Override
	public void onSendUserReply(List<Reply> list) {
		
	}
	
}
