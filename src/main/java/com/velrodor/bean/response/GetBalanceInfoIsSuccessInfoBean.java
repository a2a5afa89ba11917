/*
 * Holds the three status fields of a response body, mapped by fastjson from the is_success,
 * error_code and error_msg keys into plain strings.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

public class GetBalanceInfoIsSuccessInfoBean {

	@JSONField(name = "is_success")
	public String is_success;
	
	@JSONField(name = "error_code")
	public String error_code;
	
	@JSONField(name = "error_msg")
	public String error_msg;
}
