/*
 * Serializable fastjson model that pairs a delivery order id with its fee, and keeps the fee as a
 * string.
 */
package com.na517.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 
 * 配送费用实体
 *
 */
public class NaDelivery implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "DeliveryOrderId")
	public String DeliveryOrderId;

	@JSONField(name = "DeliveryFee")
	public String deliveryFee;

}
