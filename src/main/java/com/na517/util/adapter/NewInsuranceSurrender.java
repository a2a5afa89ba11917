/*
 * Carries the Result and ErrorMsg values of a JSON response, which fastjson maps to these fields.
 */
package com.na517.util.adapter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewInsuranceSurrender  implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public String result;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;
	
}
