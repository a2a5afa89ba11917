/*
 * System message that fastjson reads and the finaldb layer stores in the table Other_Msg, with
 * notifyID as the key column. isRead has a column but no @JSONField, so fastjson matches it by
 * field name. IsSystemMessage and VersionControl are filled from JSON but marked @Transient, so
 * they are not stored and have no accessors. The getters and setters below cover the other mapped
 * fields.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 系统信息
 */
@Table(name = "Other_Msg")
public class SystemNotifyInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 1L;
	@JSONField(name = "NotifyID")
	@Id(column = "notifyID")
	public String notifyID; // 消息ID
	@JSONField(name = "MsgContent")
	@Property(column = "content")
	public String msgContent; // 消息
	@Property(column = "isRead")
	public int isRead;

	@JSONField(name = "NotifyContentType")
	@Property(column = "notifyContentType")
	public int NotifyContentType;

	/**
	 * Parsed from JSON but not stored in the table.
	 */
	@JSONField(name = "IsSystemMessage")
	@Transient
	public int IsSystemMessage;

	/**
	 * Its JSON key is the lower-case action, unlike the capitalised keys beside it.
	 */
	@JSONField(name = "action")
	@Property(column = "action")
	public String Action;

	@JSONField(name = "Time")
	@Property(column = "time")
	public String time;

	@JSONField(name = "MsgTitle")
	@Property(column = "title")
	public String title;

	/**
	 * Parsed from JSON but not stored, like IsSystemMessage.
	 */
	@JSONField(name = "VersionControl")
	@Transient
	public String VersionControl;

	@JSONField(name = "NotifyMsgType")
	@Property(column = "notifyMsgType")
	public int notifyMsgType;

	public String getNotifyID() {
		return notifyID;
	}

	public void setNotifyID(String notifyID) {
		this.notifyID = notifyID;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getNotifyContentType() {
		return NotifyContentType;
	}

	public void setNotifyContentType(int notifyContentType) {
		NotifyContentType = notifyContentType;
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNotifyMsgType() {
		return notifyMsgType;
	}

	public void setNotifyMsgType(int notifyMsgType) {
		this.notifyMsgType = notifyMsgType;
	}

}
