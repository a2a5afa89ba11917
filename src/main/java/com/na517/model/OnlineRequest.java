package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 从服务器获取最新乘客数据参数实体类
 * 
 * 
 */
public class OnlineRequest implements Serializable
{
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * phone信息
	 */
	@JSONField(name = "PhoneInfo")
	public PhoneInfo phoneInfo;
	/**
	 * 配置文档。相关版本是服务器驱动。app向服务器发送最新时间。当传null，服务器将传所有信息。
	 */
	@JSONField(name = "ConfigDataTime")
	public String    configDataTime;

	/**
	 * 当然登陆用户的uuid，游客可为空，使用手机的设备号请求
	 */
	@JSONField(name = "uuid")
	public String    uuid;
	
	/**
	 * 当然用户的mkey，有uuid为准，可为空
	 */
	@JSONField(name = "mkey")
	public String    mkey;

}
