/*
 * Reads a cancel result: a success flag, 1 or 0, and a message.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

public class CancelChangeBean {
	

	/**
	 * 0 失败 ，1 成功",
	 */
	@JSONField(name = "issuccess")
	public int issuccess;
	/**
	 * 返回信息",
	 */
	@JSONField(name = "message")
	public String message;
}
