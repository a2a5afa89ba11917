/*
 * Typed view of a pay-list result: summary totals and the public key with its version, plus
 * pay_type_list parsed by fastjson into MPayTypeList items.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MPayListResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "public_key")
	public String public_key;

	@JSONField(name = "key_version")
	public String key_version;
	
	@JSONField(name = "pay_account")
	public String pay_account;
	
	@JSONField(name = "pay_total_amount")
	public String pay_total_amount;
	
	@JSONField(name = "total_discount_amount")
	public String total_discount_amount;

	/**
	 * Stays null when the key is absent from the JSON.
	 */
	@JSONField(name = "pay_type_list")
	public List<MPayTypeList> pay_type_list;

}
