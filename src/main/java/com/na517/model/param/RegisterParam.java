/*
 * Registration request with phone, password and a check flag; telTmp has no annotation, so it
 * keeps its own field name in JSON.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RegisterParam implements Serializable {

	/**
	 * HTTP请求参数
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name="UNeedCheck")
	public boolean bNeedCheck;
	
	public String telTmp; //当bNeedCheck=false时使用，因为我们需要动态的解析是否 进入重置密码的界面
	
	@JSONField(name="UTel")
	public String uTel;

	@JSONField(name="UPwd")
	public String uPwd;

}
