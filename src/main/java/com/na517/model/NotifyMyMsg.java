/*
 * Notification row that finaldb persists in the My_Msg table and that fastjson also binds from
 * JSON. Only NotifyID, Time, IsRead and IsShow are stored. Content and message type are marked
 * transient, so they are lost after a round trip through the database. IsRead and IsShow carry no
 * JSONField annotation and start at 0 and 1.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 系統通知數據模型類
 * 
 */
@Table(name = "My_Msg")
public class NotifyMyMsg implements Serializable
{

	/**
	 * Transient keeps finaldb from treating the static constant as a column.
	 */
	@Transient
	private static final long serialVersionUID = 1L;
	
	/**
	 * NotifyID serves as both the table key column and the JSON key, so one value identifies a
	 * message in both places.
	 */
	@Id(column="NotifyID")
	@JSONField(name = "NotifyID")
	public String NotifyID;

	@JSONField(name = "MsgContent")
	@Transient
	public String         MsgContent;//內容
	

	@Property(column="Time")
	@JSONField(name = "Time")
	public String           Time;
	
	@Transient
	@JSONField(name = "NotifyMsgType")
	public int NotifyMsgType;//1 系统通知 2 機票推送  3機票行程  4保险推送   5保险小紅點

	@Property(column="IsRead")
	public int           IsRead=0;
	
	@Property(column="IsShow")
	public int  IsShow = 1;   //  是否展示

	/**
	 * The accessors below read and write the public fields directly and add no checks.
	 */
	public String getNotifyID()
	{
		return NotifyID;
	}

	public void setNotifyID(String notifyID)
	{
		NotifyID = notifyID;
	}

	public String getTime()
	{
		return Time;
	}

	public void setTime(String time)
	{
		Time = time;
	}

	public int getIsRead()
	{
		return IsRead;
	}

	public void setIsRead(int isRead)
	{
		IsRead = isRead;
	}

	public int getIsShow()
	{
		return IsShow;
	}

	public void setIsShow(int isShow)
	{
		IsShow = isShow;
	}
	
	
}
