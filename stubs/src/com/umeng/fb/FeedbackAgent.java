// Stand-in for the Umeng feedback SDK (not served by any registry): no feedback server; user replies stay in this process and no developer reply ever comes.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/** One conversation and one user info per process. */
public class FeedbackAgent {
	private static final Conversation sConversation = new Conversation();
	private static UserInfo sUserInfo;

	public FeedbackAgent(Context context) {}

	public Conversation getDefaultConversation() { return sConversation; }
	public UserInfo getUserInfo() { return sUserInfo; }
	public void setUserInfo(UserInfo info) { sUserInfo = info; }
}
