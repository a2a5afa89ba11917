/*
 * Carries a batch of order states, parsed from the "OrderStates" array into OrderStateInfo items.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OrderStatesResult {
	@JSONField(name = "OrderStates")
	public ArrayList<OrderStateInfo> listOrderState;
}
