/*
 * Serializable request body for confirming an SMS code, combining account ID, code, code type,
 * login password and phone number under fastjson snake_case keys.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConfirmSmsCodePwdData implements Serializable{

	private static final long serialVersionUID = -4705676033366528723L;
	
	@JSONField(name = "account_id")
	public String accountId;
	
	@JSONField(name = "sms_code")
	public String smsCode;
	
	@JSONField(name = "code_type")
	public String codetype;
	
	@JSONField(name = "login_password")
	public String loginPwd;

	@JSONField(name = "phone_no")
	public String phoneNum;

}
