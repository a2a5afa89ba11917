/*
 * Adds a registration result to BaseResult, read as text from the "Result" key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class RegisterResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public String result;
 
	 
}
