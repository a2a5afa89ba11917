/*
 * Describes one notification read from JSON, where NotifyMsgType selects a category. The int
 * constants, running from 1 to 9, are the values that field is compared against; title, time and
 * description arrive as text.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 系统通知 */
	public static final int MSG_SYSTEM =2;
	
	/** 机票通知 */
	public static final int MSG_TICKET =3;
	
	/** 改期通知 */
	public static final int MSG_FLIGHT_CHANGE =4;
	
	/** 退票通知 */
	public static final int MSG_REFUND =5;
	
	/** 火车票通知 */
	public static final int TRAIN_MSG_TICKET =6;
	
	/** 火车票退票通知 */
	public static final int TRAIN_REFUND_TICKET =7;

	/** 保险退票通知 */
	public static final int INSURANCE_REFUND_MSG_TICKET =8;
	/** app更新通知 */
	public static final int MSG_APP =9;
	public static final int MSG_OTHER=1;
	public int id;
	@JSONField(name="MsgTitle")
	public String title;
	/**
	 * Holds one of the constants above; an unlisted number is kept as read.
	 */
	@JSONField(name="NotifyMsgType")
	public int notifyMsgType;
	@JSONField(name="NotifyID")
	public String notifyID;
	@JSONField(name="Time")
	public String time;
	@JSONField(name="MsgDesc")
	public String msgDesc;

}
