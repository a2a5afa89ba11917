/*
 * Pairs a frequent-traveller key with its modification time, read from the keys KeyID and
 * ModifyTime.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SimplePassenger implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 常旅Id
	 */
	@JSONField(name = "KeyID")
	public String keyId;
	/**
	 * 时间
	 */
	@JSONField(name = "ModifyTime")
	public String modifyTime;
}
