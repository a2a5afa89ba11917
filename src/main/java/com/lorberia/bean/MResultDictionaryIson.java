/*
 * Holds one JSON key/value pair, keeping the value as raw text in resultDictionaryJson.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MResultDictionaryIson {
	@JSONField(name = "key")
	public String key;
	
	@JSONField(name = "value")
	public 	String    resultDictionaryJson;
}
