/*
 * Flat fastjson mapping for payment-list data that mixes response status, summary totals,
 * per-pay-type fields and per-order fields in one object. Nested collections such as pay_type_list
 * and order_list arrive as raw JSON strings, not typed lists.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velrodor.bean.request.MBaseData;

/**
 * Extends the request-side MBaseData, so it also carries whatever fields that class declares.
 */
public class MPayList extends MBaseData {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "error_code")
	public String error_code;

	@JSONField(name = "error_msg")
	public String error_msg;

	@JSONField(name = "is_success")
	public String is_success;

	@JSONField(name = "public_key")
	public String public_key;

	@JSONField(name = "pay_account")
	public String pay_account;

	@JSONField(name = "pay_total_amount")
	public String pay_total_amount;

	@JSONField(name = "total_discount_amount")
	public String total_discount_amount;

	/**
	 * Kept as a string, whereas MPayListResult maps the same key into a List<MPayTypeList>.
	 */
	@JSONField(name = "pay_type_list")
	public String pay_type_list;
	
	
	@JSONField(name = "business_id")
	public String business_id;
	
	@JSONField(name = "rate")
	public String rate;
	
	@JSONField(name = "order_id")
	public String order_id;
	@JSONField(name = "is_main_order")
	public String is_main_order;
	
	@JSONField(name = "pay_type_id")
	public String pay_type_id;
	
	@JSONField(name = "pay_amount")
	public String pay_amount;
	@JSONField(name = "discount_amount")
	public String discount_amount;
	
	@JSONField(name = "pay_type_name")
	public String pay_type_name;
	
	@JSONField(name = "subject")
	public String subject;
	
	@JSONField(name = "description")
	public String description;
	
	
	
	@JSONField(name = "order_list")
	public String order_list;
	
}
