/*
 * Pairs one order id, from "Oid", with its integer state, from "State".
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderStateInfo {
	@JSONField(name = "Oid")
	public String oId;
	
	@JSONField(name = "State")
	public int oState;
}
