package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RedpackageInfo {
	/**
	 * The JSON key Key fills value, which stays an empty string, not null, when the key is absent.
	 */
	@JSONField(name = "Key")
	public String value = "";
}
