/*
 * Payment choice details, all held as ints: whether a red package is used, its amount, the total
 * and fee for the payment type, and the type itself.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPayInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// 是否使用红包
	@JSONField(name = "IsUseRedPackage")
	public int IsUseRedPackage;

	// 使用的价格
	@JSONField(name = "UseRedMoney")
	public int UseRedMoney;

	// 支付金额
	@JSONField(name = "PayTypeTotalFee")
	public int PayTypeTotalFee;

	// 支付的手续费
	@JSONField(name = "PayTypeFee")
	public int PayTypeFee;

	// 支付的方式
	@JSONField(name = "PayType")
	public int PayType;

}
