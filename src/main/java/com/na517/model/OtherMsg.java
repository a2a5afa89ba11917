/*
 * Generic message extending BaseMsg, with text content and a boolean read flag bound from
 * MsgContent and IsRead.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 系統通知數據模型類
 * 
 */
public class OtherMsg extends BaseMsg implements Serializable
{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "MsgContent")
	public String msgContent;
	
	@JSONField(name = "IsRead")
	public boolean  isRead;
}
