/*
 * Makes the trimmed business string from an order, and the first PayRequest of a session.
 */
package com.alipay.android.app.util;

import app.pay.session.RequestContext;

import com.alipay.android.app.request.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装支付请求
 */
public class RequestBuilder {

	public static final String PAY_ACTION = "/cashier/main";

	/** 去掉订单串首尾空白，作为本次支付的业务串 */
	public static String build(String orderInfo) {
		// null becomes the empty string.
		return orderInfo == null ? "" : orderInfo.trim();
	}

	/** 会话的第一个请求：带上订单串和流程数据 */
	public static PayRequest build(RequestContext context, String orderInfo, JSONObject data) {
		JSONObject params = new JSONObject();
		try {
			// A null orderInfo removes this key, which makes getFrameType return Mini instead of
			// Msp.
			params.put("order_info", orderInfo);
			params.put("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// The first request has an empty user object, with the order and data under params.
		return new PayRequest(PAY_ACTION, new JSONObject(), params, context, "1.0");
	}
}
