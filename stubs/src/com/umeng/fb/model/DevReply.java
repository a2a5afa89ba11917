// Stand-in for the Umeng feedback SDK (not served by any registry): no feedback server; user replies stay in this process and no developer reply ever comes.
package com.umeng.fb.model;

/** The callers build it through this hidden constructor (content, app key, user id, feedback id, user name). */
public class DevReply extends Reply {
	DevReply(String content, String appkey, String userId, String feedbackId, String userName) {
		super(content);
	}
}
