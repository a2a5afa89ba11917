package com.na517.util;

/**
 * 解析支付插件返回的结果串: resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			String[] kv = item.trim().split("=", 2);
			if (kv.length < 2) {
				continue;
			}
			String value = kv[1].replaceAll("^\\{|\\}$", "");
			if ("resultStatus".equals(kv[0])) {
				resultStatus = value;
			} else if ("result".equals(kv[0])) {
				result = value;
			} else if ("memo".equals(kv[0])) {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
