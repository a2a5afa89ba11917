/*
 * One entry of MPayListResult's pay_type_list, giving a pay type's id, name, amount and
 * lessen_amount, all kept as strings.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPayTypeList implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "pay_type_id")
	public String pay_type_id;

	@JSONField(name = "pay_type_name")
	public String pay_type_name;

	@JSONField(name = "pay_amount")
	public String pay_amount;

	@JSONField(name = "lessen_amount")
	public String lessen_amount;

}
