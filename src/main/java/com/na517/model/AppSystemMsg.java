/*
 * Server push payload: fastjson fills the notification type string and a RedDot object read from
 * the RedPoint key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @description 服务器消息推送展示model
 */
public class AppSystemMsg implements Serializable {

	private static final long serialVersionUID = 4352264032132906712L;

	@JSONField(name = "NotifyMsgType")
	public String NotifyMsgType;
	/**
	 * 显示小红点
	 */
	@JSONField(name = "RedPoint")
	public RedDot RedDot;
}
