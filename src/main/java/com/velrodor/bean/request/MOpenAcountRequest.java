/*
 * Request fields for opening an account: account ID, pay password, phone number and SMS code,
 * bound to snake_case JSON keys.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MOpenAcountRequest implements Serializable {

	@JSONField(name = "account_id")
	public String accountId;
	@JSONField(name = "pay_pwd")
	public String payPwd;
	@JSONField(name = "phone_no")
	public String phoneNo;
	@JSONField(name = "sms_code")
	public String smsCode;

}
