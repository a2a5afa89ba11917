/*
 * Carries one notification message between JSON parsed by fastjson under the given names and a
 * local SQLite table named Other_Msg, where notifyID is the primary key. The getters and setters
 * only read and write the public fields. IsSystemMessage and VersionControl are read from JSON but
 * are transient, so they are never written to the table, and they have no accessors.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 消息列表
 */
@Table(name = "Other_Msg")
public class SystemNotifyMsg implements Serializable

{

	/**
	 * id
	 */
	@Transient
	private static final long serialVersionUID = 1L;
	
	/**
	 * 空构造
	 */
	public SystemNotifyMsg()
	{
	}
	
	
	//编号自身存在系统号
	@JSONField(name="NotifyID")
	@Id(column = "notifyID")
	public String notifyID;		// 编号
	
	
	/**
	 * The JSON key MsgContent and the column content differ, so a rename has to update both
	 * annotations.
	 */
	@JSONField(name="MsgContent")
	@Property(column="content")
	public String msgContent;		// 消息内容
	
	/**
	 * There is no JSONField annotation here, so fastjson falls back to the property name isRead.
	 */
	@Property(column = "isRead")
	public int isRead;		// 是否已读
	
	@JSONField(name="NotifyContentType")
	@Property(column = "notifyContentType")
	public int NotifyContentType ;		// 内容类型 1-文本    2-URL    3-带URL的文字   4-无详情
	
	@JSONField(name="action")
	@Property(column="action")
	public String Action ;	//点击后的动作
	
	@JSONField(name="Time")
	@Property(column = "time")
	public String time;		// 消息时间
	
	
	@JSONField(name="MsgTitle")
	@Property(column="title")
	public String title;    //消息标题
	
	
	@JSONField(name="NotifyMsgType")
	@Property(column = "notifyMsgType")
	public int notifyMsgType;		// 消息类别：  1-无详情；2-单行文本；3-单行url(跳转时会带上userinfo参数)；5-URL直接跳转(直接跳转到Action中设置的Url地址)  ；4-带url的提示语(提示语单行url)
	
	/**
	 * Transient applies to the table only; the value still arrives through JSON.
	 */
	@JSONField(name="IsSystemMessage")
	@Transient	
	public int IsSystemMessage ;	//0;1-系统消息
	
	@JSONField(name="VersionControl")
	@Transient		
	public String VersionControl  ;		//版本控制条件 
	
	public String getNotifyID()
	{
		return notifyID;
	}

	public void setNotifyID(String notifyID)
	{
		this.notifyID = notifyID;
	}

	public String getMsgContent()
	{
		return msgContent;
	}

	public void setMsgContent(String msgContent)
	{
		this.msgContent = msgContent;
	}

	public int getIsRead()
	{
		return isRead;
	}

	public void setIsRead(int isRead)
	{
		this.isRead = isRead;
	}

	public int getNotifyContentType()
	{
		return NotifyContentType;
	}

	/**
	 * The parameter is lower-case and the field is upper-case, so the plain assignment reaches the
	 * field without needing this.
	 */
	public void setNotifyContentType(int notifyContentType)
	{
		NotifyContentType = notifyContentType;
	}

	public String getAction()
	{
		return Action;
	}

	public void setAction(String action)
	{
		Action = action;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getNotifyMsgType()
	{
		return notifyMsgType;
	}

	public void setNotifyMsgType(int notifyMsgType)
	{
		this.notifyMsgType = notifyMsgType;
	}	
	
}
