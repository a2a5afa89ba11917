/*
 * Builds a signature string from request fields. It sorts them by key, joins them as k=v&k=v,
 * appends the app's package name directly, and returns the lowercase hex MD5 of the UTF-8 bytes.
 */
package com.alipay.alp.sign;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：字段按键排序拼成 k=v&k=v，加上包名后取MD5
 */
public class RequestSigner {
	private final Context context;

	public RequestSigner(Context context) {
		this.context = context;
	}

	public String sign(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts keys in natural order; a null key makes the copy throw
		// NullPointerException.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		// There is no separator before the package name: {b=2, a=1} in app x.y hashes
		// "a=1&b=2x.y".
		sb.append(context.getPackageName());
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0 to 255, so each byte becomes exactly two hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure yields null instead of an exception.
			return null;
		}
	}
}
