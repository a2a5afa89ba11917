/*
 * A paged list of flight orders for insurance that extends BasePage and adds an error message and
 * the order list, each read from its JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;
import com.na517.model.InsuranceFlightOrderBase;

import java.util.List;

public class InsurableFlightOrderListResult  extends BasePage{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;

	@JSONField(name = "OrderList")
	public List<InsuranceFlightOrderBase> orderList;
}
