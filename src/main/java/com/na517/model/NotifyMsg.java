/*
 * Pairs system notification info with red-dot state from one response, bound by fastjson from the
 * NotifyInfo and RedPoint keys.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * tab3个红点实体类
 *
 */
public class NotifyMsg implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "NotifyInfo")
	public SystemNotifyInfo NotifyInfo;
	
	@JSONField(name = "RedPoint")
	public RedDot RedDot;
	
}
