/*
 * Parses a result string of semicolon-separated key={value} items into a status code, a memo and a
 * result. It also stores and loads the raw string in the default shared preferences, under a key
 * derived from the order string.
 */
package com.alipay.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alipay.android.app.util.RequestKeys;

/**
 * 结果串 resultStatus={..};memo={..};result={..} 的解析与保存
 */
public class PayResult {
	public int statusCode;
	public String memo;
	public String result;
	private final String orderInfo;
	private final String raw;

	public PayResult(String orderInfo, String raw) {
		this.orderInfo = orderInfo;
		this.raw = raw;
		// 6001 is the starting value and is kept when raw is null, has no resultStatus item, or
		// has one that is not a number.
		statusCode = 6001;
		if (raw == null) {
			return;
		}
		// Items are split on every ';', so a value that contains ';' is cut at that point.
		for (String item : raw.split(";")) {
			// Limit 2 keeps any '=' inside the value.
			String[] kv = item.trim().split("=", 2);
			if (kv.length < 2) {
				continue;
			}
			// Strips one leading '{' and one trailing '}': "resultStatus={123}" gives 123.
			String value = kv[1].replaceAll("^\\{|\\}$", "");
			if ("resultStatus".equals(kv[0])) {
				try {
					statusCode = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					statusCode = 6001;
				}
			} else if ("memo".equals(kv[0])) {
				memo = value;
			} else if ("result".equals(kv[0])) {
				result = value;
			}
		}
	}

	public void persist(SharedPreferences sp) {
		// commit writes synchronously; a null raw value is stored as a removal of the key.
		sp.edit().putString(key(orderInfo), raw).commit();
	}

	/** 订单的已保存结果，没有时为未支付 */
	public static String load(Context context, String orderInfo) {
		String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(key(orderInfo), null);
		// A missing entry falls back to the same default string that PayService returns on
		// failure.
		return saved != null ? saved : PayService.getDefaultResult();
	}

	private static String key(String orderInfo) {
		// The same order string always gives the same key, namely msp_result_ followed by its
		// hashCode.
		return "msp_result_" + RequestKeys.keyOf(orderInfo);
	}
}
