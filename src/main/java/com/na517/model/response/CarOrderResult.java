/*
 * Receives the identifier of a newly placed car order from the OrderId JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarOrderResult implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * 订单id
	 */
	@JSONField(name = "OrderId")  
	public String orderId;
}
