/*
 * Password change request sent by user name, carrying an account type code with the old and new
 * passwords under their annotated JSON names.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdatePwdParam {
	
	/**
	 * 1,常客 2,商旅账号  3,快捷登录（直接设置新密码）
	 */
	@JSONField(name="UType")
	public int uType; 
	
	@JSONField(name="UName")
	public String uName;
	
	@JSONField(name="OldUPwd")
	public String oldUPwd;
	
	@JSONField(name="NewUPwd")
	public String newUPwd;
	
}
