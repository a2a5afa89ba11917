/*
 * Per-session HTTP request settings: header array, user agent and cookie value.
 */
package app.pay.session;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RequestContext {
	private Header[] headers = null;
	private String userAgent = null;
	private String cookie = null;

	/**
	 * Returns a new list of header copies, or null when no headers are set, so callers can change
	 * it without touching the stored array.
	 */
	public ArrayList getHeaderList() {
		if (headers == null || headers.length == 0) {
			return null;
		}

		ArrayList matchedHeaders = new ArrayList();
		for (Header header : headers) {
			Header copy = new BasicHeader(header.getName(), header.getValue());
			matchedHeaders.add(copy);
		}

		return matchedHeaders;
	}

	public void setUserAgent(String agent) {
		userAgent = agent;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setCookie(String sessionId) {
		cookie = sessionId;
	}

	public String getCookie() {
		return cookie;
	}

	/**
	 * Headers are kept; only the cookie and user agent are reset.
	 */
	public void clear() {
		cookie = null;
		userAgent = null;
	}
}
