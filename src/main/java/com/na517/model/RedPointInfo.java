/*
 * Red-point record read through fastjson, with the module and staff it belongs to and an unread
 * count. It uses the same ModuleNO and RedPointFlag keys that RedDot maps onto PointNum and
 * PointCount.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RedPointInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 红点Key
	 */
	@JSONField(name = "KeyID")
    public String KeyID;	
	/**
	 * 模块Key
	 */
	@JSONField(name = "ModuleNO")
    public String ModuleNO;
		
	/**
	 * 模块名称(英文)
	 */
	@JSONField(name = "ModuleEnglishName")
	public String ModuleEnglishName;
	
	/**
	 * 模块名称(中文)
	 */
	@JSONField(name = "ModuleName")
	public String ModuleName;
	
	/**
	 * uid
	 */
	@JSONField(name = "RedPointStaffId")
	public String RedPointStaffId;
	
	/**
	 * 创建时间
	 */
	@JSONField(name = "RedPointTime")
	public String RedPointTime;
	
	/**
	 * red 未读个数
	 */
	@JSONField(name = "RedPointFlag")
	public int RedPointFlag;
}
