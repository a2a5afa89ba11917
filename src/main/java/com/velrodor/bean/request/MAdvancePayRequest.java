/*
 * Advance-payment request with the same JSON keys as AdvancePayData, but every field, including
 * the amount and pay type, is a String.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MAdvancePayRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "total_money")
	public String total_money;

	@JSONField(name = "pay_type")
	public String pay_type;

	@JSONField(name = "card_info")
	public String card_info;

}
