/*
 * Serializable fastjson model of one payment option: its price, fee rate and fee, platform
 * account, notify URL, and type name and id. TradePrice has no @JSONField, so fastjson maps it
 * under its own field name.
 */
package com.na517.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 内部返回支付方式信息
 *
 * 
 */
public class NaInnerPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "PayPrice")
	public double PayPrice;

	/**
	 * This field is read from and written to the JSON key IsPay, not PayOrRecharge.
	 */
	@JSONField(name = "IsPay")
	public int PayOrRecharge;

	/**
	 * 第三方支付费用计算
	 */
	@JSONField(name = "PayRate")
	public double PayRate;

	@JSONField(name = "PayFeePrice")
	public double PayFeePrice;

	/**
	 * 内部定义字段
	 */
	public double TradePrice;

	/**
	 * 支付平台帐号
	 */
	@JSONField(name = "RoyaltyAccount")
	public String RoyaltyAccount;

	@JSONField(name = "NotifyUrl")
	public String NotifyUrl;

	@JSONField(name = "PayTypeName")
	public String PayTypeName;

	@JSONField(name = "PayTypeId")
	public String PayTypeId;

}
