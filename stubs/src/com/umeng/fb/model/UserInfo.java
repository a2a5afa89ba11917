// Stand-in for the Umeng feedback SDK (not served by any registry): no feedback server; user replies stay in this process and no developer reply ever comes.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	private Map<String, String> contact;

	public Map<String, String> getContact() { return contact; }
	public void setContact(Map<String, String> contact) { this.contact = contact; }
}
