/*
 * Records one notification, filled from JSON and stored in the My_Msg table keyed by NotifyID.
 * MsgContent and NotifyMsgType come from JSON but are transient, so rows read back from the table
 * leave them null and 0. IsRead and IsShow carry no JSON name and are stored as columns, starting
 * as unread (0) and shown (1).
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 消息
 * 
 */
@Table(name = "My_Msg")
public class MyNotifyMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 通知ID */
	@Id(column = "NotifyID")
	@JSONField(name = "NotifyID")
	public String NotifyID;
	/** 消息内容 */
	@JSONField(name = "MsgContent")
	@Transient
	public String MsgContent;
	/** 消息类型 */
	@JSONField(name = "NotifyMsgType")
	@Transient
	public int NotifyMsgType;
	/** 消息时间 */
	@JSONField(name = "Time")
	@Property(column = "Time")
	public String Time;
	/** 是否已读 */
	@Property(column = "IsRead")
	public int IsRead = 0;// 0 未读 1 已读
	/** 消息是否可见,设置后即便是重新登录也隐藏，但是消息还依然存在 */
	@Property(column = "IsShow")
	public int IsShow = 1;// 0 不显示 1 显示

	public String getNotifyID() {
		return NotifyID;
	}

	public void setNotifyID(String notifyID) {
		NotifyID = notifyID;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public int getIsRead() {
		return IsRead;
	}

	/**
	 * Takes 0 for unread or 1 for read, as the field comment defines; other numbers are stored
	 * unchanged.
	 */
	public void setIsRead(int isRead) {
		this.IsRead = isRead;
	}

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int isShow) {
		this.IsShow = isShow;
	}

}
