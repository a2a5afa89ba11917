// Stand-in for the Umeng feedback SDK (not served by any registry): no feedback server; user replies stay in this process and no developer reply ever comes.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public interface SyncListener {
		void onSendUserReply(List<Reply> replies);
		void onReceiveDevReply(List<DevReply> replies);
	}

	private final List<Reply> mReplies = new ArrayList<Reply>();
	private final List<Reply> mUnsent = new ArrayList<Reply>();

	public synchronized List<Reply> getReplyList() { return mReplies; }

	public synchronized void addUserReply(String content) {
		Reply reply = new Reply(content);
		mReplies.add(reply);
		mUnsent.add(reply);
	}

	/** Counts the unsent user replies as sent and reports them; reports no developer reply. */
	public void sync(SyncListener listener) {
		List<Reply> sent;
		synchronized (this) {
			sent = new ArrayList<Reply>(mUnsent);
			mUnsent.clear();
		}
		listener.onSendUserReply(sent);
		listener.onReceiveDevReply(new ArrayList<DevReply>());
	}
}
