/*
 * Collection order result read through fastjson. Every field, including the status and the money,
 * commission and realMoney amounts, is a String, so amounts must be parsed before any arithmetic.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShouKuanOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 订单ID
	 */
	@JSONField(name = "OrderId")
	public String orderId;
	
	/**
	 * 订单状态
	 */
	@JSONField(name = "OrderStatus")
	public String orderStatus;
	
	/**
	 * 失败原因
	 */
	@JSONField(name = "FailReason")
	public String failReason;
	
	/**
	 * 支付URL
	 */
	@JSONField(name = "PayUrl")
	public String payUrl;
	
	/**
	 * 订单时间
	 */
	@JSONField(name = "OrderTime")
	public String orderTime;
	
	/**
	 * 收款金额
	 */
	@JSONField(name = "Money")
	public String money;
	
	/**
	 * 手续费
	 */
	@JSONField(name = "Commission")
	public String commission;
	
	/**
	 * 实际金额
	 */
	@JSONField(name = "RealMoney")
	public String realMoney;
	
	/**
	 * 备注
	 */
	@JSONField(name = "Remark")
	public String remark;
	
	/**
	 * 支付方式
	 */
	@JSONField(name = "PayType")
	public String payType;
}
