package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 备注原因
 * 
 */
public class RemarkDes {
	/**
	 * 备注原因ID
	 */
	@JSONField(name="remarkid")
	public String remarkid;
	/**
	 * 备注原因描述
	 */
	@JSONField(name="remarkTip")
	public String remarkTip;
}
