/*
 * Carries the payment result of a hotel order as two strings mapped from JSON: the pay URL and an
 * error message.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelOrderPayResult implements Serializable{
	
	private static final long serialVersionUID = 1L;

	// 支付内容
	@JSONField(name = "PayUrl")
	public String payUrl ;
	
	@JSONField(name = "ErrMsg")
	public String errMsg ;
	
}
