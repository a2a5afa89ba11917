// Stand-in for the Umeng feedback SDK (not served by any registry): no feedback server; user replies stay in this process and no developer reply ever comes.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
	final String content;
	final Date datetime = new Date();

	Reply(String content) { this.content = content; }

	public String getContent() { return content; }
	public Date getDatetime() { return datetime; }
}
