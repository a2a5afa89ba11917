/*
 * Result of an unread-message query: sExistNoRead holds "0" or "1" as a string, and errMsg holds
 * error text.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgReadStatu
{
	/**
	 * 是否未读(0：已读   1：未读)
	 */
	@JSONField(name = "IsExistNoRead")
	public String sExistNoRead;
	
	@JSONField(name = "ErrMsg")
	public String errMsg;
}
