/*
 * Request carrying a user name, phone and nickname, each sent under its annotated JSON name.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VerifySharedUserIDParam implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="UName")
	public String uName;
	
	@JSONField(name="UTel")
	public String uTel;
	
	@JSONField(name="NickName")
	public String nickName;
}
