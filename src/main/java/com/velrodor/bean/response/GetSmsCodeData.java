/*
 * Carries the phone number, account id and code type of an SMS code exchange; fastjson maps the
 * snake_case JSON keys onto the camelCase fields.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSmsCodeData implements Serializable {
	private static final long serialVersionUID = -3229664094298804177L;

	@JSONField(name = "phone_no")
	public String phoneNum;

	@JSONField(name = "account_id")
	public String accountId;

	@JSONField(name = "code_type")
	public String codeType;
}
