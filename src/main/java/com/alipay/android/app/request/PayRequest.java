/*
 * One gateway request: the action, user and flow parameters, shared RequestContext and version are
 * fixed at construction, and an optional extra can be set later. toJson serialises these for
 * PayExecutor, and getFrameType chooses the result frame kind by whether the parameters carry
 * order_info.
 */
package com.alipay.android.app.request;

import app.frame.FrameType;
import app.pay.session.RequestContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发往支付网关的一次请求
 */
public class PayRequest {
	private final String action;
	private final JSONObject userParams;
	private final JSONObject malParams;
	private final RequestContext context;
	private final String version;
	private String extra;

	public PayRequest(String action, JSONObject userParams, JSONObject malParams, RequestContext context,
			String version) {
		this.action = action;
		this.userParams = userParams;
		this.malParams = malParams;
		this.context = context;
		this.version = version;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/** 带外部订单参数的请求走Msp，其余（流程中的后续请求）走Mini */
	public FrameType getFrameType() {
		// A null malParams also gives Mini.
		return malParams != null && malParams.has("order_info") ? FrameType.Msp : FrameType.Mini;
	}

	public RequestContext getContext() {
		return context;
	}

	/** 请求报文 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action);
			json.put("version", version);
			// JSONObject.put with a null value removes the key, so an unset extra or null
			// parameters are left out of the body.
			json.put("extra", extra);
			json.put("user", userParams);
			json.put("params", malParams);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
