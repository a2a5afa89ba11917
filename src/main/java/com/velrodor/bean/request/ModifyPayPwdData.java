/*
 * Request body for changing the pay password: account ID, SMS code, modify type, old password and
 * new password. The new password is keyed pwd_new, not new_pwd.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ModifyPayPwdData implements Serializable{

	private static final long serialVersionUID = -7243132041094735885L;
	
	@JSONField(name = "account_id")
	public String accountId;
	
	@JSONField(name = "sms_code")
	public String smsCode;
	
	@JSONField(name = "modify_type")
	public String modifyType;
	
	@JSONField(name = "old_pwd")
	public String oldPassword;
	
	@JSONField(name = "pwd_new")
	public String newPassword;

}
