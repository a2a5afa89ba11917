/*
 * Parsed snapshot of one gateway reply. parse reads each field with a fallback, so a missing key
 * leaves that field at its default without throwing, and it stamps the local time of parsing.
 */
package com.alipay.android.app.request;

import org.json.JSONObject;

/**
 * 支付网关一次应答的状态：下一步动作、是否结束、结果串
 */
public class PayStatus {
	private String action;
	private JSONObject params;
	private String version;
	private String extra;
	private boolean end;
	private String resultMessage;
	private String redirectUrl;
	private long timestamp;

	public static PayStatus parse(JSONObject json) {
		PayStatus status = new PayStatus();
		// Missing keys give null strings and null params.
		status.action = json.optString("action", null);
		status.params = json.optJSONObject("params");
		status.version = json.optString("version", null);
		status.extra = json.optString("extra", null);
		// A missing end counts as not finished.
		status.end = json.optBoolean("end", false);
		status.resultMessage = json.optString("result", null);
		status.redirectUrl = json.optString("redirectUrl", null);
		// This is the local clock at parse time, not a value from the gateway.
		status.timestamp = System.currentTimeMillis();
		return status;
	}

	public String getAction() {
		return action;
	}

	public JSONObject getParams() {
		return params;
	}

	public String getVersion() {
		return version;
	}

	public String getExtra() {
		return extra;
	}

	public boolean isEnd() {
		return end;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
