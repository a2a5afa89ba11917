/*
 * Turns a request string into an int key through hashCode; null gives 0.
 */
package com.alipay.android.app.util;

/**
 * 由请求串得到会话键，同一订单串得到同一会话
 */
public class RequestKeys {

	public static int keyOf(String request) {
		return request == null ? 0 : request.hashCode();
	}
}
