/*
 * Reports whether a shared user exists, whether a phone binding is in progress, and the bound
 * phone number. IsUserExisit has no annotation, so it binds by its own field name.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CheckSharedUserExisitResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 用户是否存在
	 */
	public boolean IsUserExisit;
	/**
	 * 是否正在验证手机号
	 */
	@JSONField(name = "IsBindingPhone")
	public boolean isBindingPhone;
	/**
	 * 已绑定的手机号码
	 */
	@JSONField(name = "BindedPhoneNo")
	public String bindedPhoneNo;
}
