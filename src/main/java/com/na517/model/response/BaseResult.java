/*
 * Common reply envelope of four public fields that fastjson fills by name; errMsg starts as null
 * until the JSON supplies its errMsg key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String d;
	
	public int err;
	
	@JSONField (name="errMsg") 
	public String errMsg=null;
	
	public int r;
}
