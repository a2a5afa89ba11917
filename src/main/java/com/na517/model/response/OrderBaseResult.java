/*
 * Wraps the order base data from the OrderBase key in an OrderBaseInfoParam taken from the param
 * package.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.OrderBaseInfoParam;

import java.io.Serializable;

public class OrderBaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderBase")
	public OrderBaseInfoParam oBaseInfoParam;

}
