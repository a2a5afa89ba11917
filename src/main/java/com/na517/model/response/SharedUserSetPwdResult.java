/*
 * Reply to setting a shared user's password, adding an int "Result" code and "ResultMsg" text to
 * BaseResult.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class SharedUserSetPwdResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "ResultMsg")
	public String resultMsg;
	
	@JSONField(name = "Result")
	public int result;
 
}
