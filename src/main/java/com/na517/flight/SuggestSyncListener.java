/*
 * Refreshes the feedback list after user replies are sent; received developer replies trigger
 * nothing here.
 */
package com.na517.flight;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 数据同步监听类
 */
class SuggestSyncListener implements Conversation.SyncListener {
	private final SuggestActivity activity;

	SuggestSyncListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<DevReply> arg0) {
		// nothing to do
	}

	@Override
	public void onSendUserReply(List<Reply> arg0) {
		// Redraws the list, so the row count picks up the newly sent reply.
		activity.mAdapter.notifyDataSetChanged();
	}
}
