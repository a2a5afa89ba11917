/*
 * Holds the string inputs for a reschedule flight search: original change data, route airport
 * codes, reason ID and takeoff date, each sent under its own JSON name.
 */
package com.lorberia.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取各改期信息的返回结果集
 */
public class RescheduleFlightListResquest implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "oldData")
	public String oldData;//、原改期单数据
	
	@JSONField(name = "fromCity")
	public String fromCity;//、出港机场三字码。
	
	@JSONField(name = "toCity")
	public String toCity;//、到港机场三字码
	
	@JSONField(name = "reasonId")
	public String reasonId;//、原因ID
	
	@JSONField(name = "takeoffDate")
	public String takeoffDate;//、起飞日期 yyyy-MM-dd
	
	
}
