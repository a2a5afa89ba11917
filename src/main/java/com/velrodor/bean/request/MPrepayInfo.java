/*
 * Prepay details bound to fastjson keys such as business_id and order_list, with a plain getter
 * and setter for each of the eight fields. The Java field names drop the underscores of their JSON
 * keys, while the setter parameters reuse the JSON key spelling. As a result, the annotations, not
 * the Java names, fix the wire format.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPrepayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "business_id")
	public String businessid;

	@JSONField(name = "handling_charge_type")
	public String handlingchargetype;
	@JSONField(name = "time_stamp")
	public String timestamp;
	/**
	 * order_list is held as a single String, so any list must be encoded before it is set.
	 */
	@JSONField(name = "order_list")
	public String orderlist;
	@JSONField(name = "sign_type")
	public String signtype;
	@JSONField(name = "sign")
	public String sign;
	@JSONField(name = "balance_account")
	public String balanceaccount;
	@JSONField(name = "pay_account")
	public String payaccount;

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String business_id) {
		businessid = business_id;
	}

	public String getHandlingchargetype() {
		return handlingchargetype;
	}

	public void setHandlingchargetype(String handling_charge_type) {
		handlingchargetype = handling_charge_type;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String time_stamp) {
		timestamp = time_stamp;
	}

	public String getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(String order_list) {
		orderlist = order_list;
	}

	public String getSigntype() {
		return signtype;
	}

	public void setSigntype(String sign_type) {
		signtype = sign_type;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * This is the only setter that needs this., because its parameter has the same name as the
	 * field.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getBalanceaccount() {
		return balanceaccount;
	}

	public void setBalanceaccount(String balance_account) {
		balanceaccount = balance_account;
	}

	public String getPayaccount() {
		return payaccount;
	}

	public void setPayaccount(String pay_account) {
		payaccount = pay_account;
	}

}
