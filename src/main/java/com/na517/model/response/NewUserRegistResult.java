/*
 * Registration reply holding an integer result code, a result message and the registered user
 * name, each mapped from its JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 注册返回数据
 * 
 * 
 */
public class NewUserRegistResult implements Serializable {
	
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ResultMsg")
	public String resultMsg;

	@JSONField(name = "Result")
	public int result;
	
	@JSONField(name = "UserName")
	public String userName;
}
