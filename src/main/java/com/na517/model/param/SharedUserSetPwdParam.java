/*
 * Request to set a password for a user given by name and phone, sent with the same UNeedCheck flag
 * name that RegisterParam uses.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SharedUserSetPwdParam implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="UName")
	public String uName;
	
	@JSONField(name="UTel")
	public String uTel;
	
	@JSONField(name="UPwd")
	public String uPwd;
	
	@JSONField(name="UNeedCheck")
	public boolean uNeedCheck;
	
	
}
