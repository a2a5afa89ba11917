/*
 * Serializable request payload for an advance payment, mapped by fastjson to snake_case keys; the
 * card info travels as a JSON string.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdvancePayData implements Serializable {

	private static final long serialVersionUID = 1361034022459258081L;

	@JSONField(name = "total_money")
	public double totalMoney;

	@JSONField(name = "pay_type")
	public int payType;
	
	@JSONField(name = "card_info")
	public String jsonCardInfo;

}
