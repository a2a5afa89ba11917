/*
 * Generic reply holding an integer "Result" code and its "ResultMsg" text. A missing code reads as
 * 0.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Result implements Serializable{

	private static final long serialVersionUID = 1L;


	@JSONField(name = "ResultMsg")
	public String resultMsg;
	
	@JSONField(name = "Result")
	public int result;
	
}
