/*
 * A paged list of insurance orders that extends BasePage. It adds an error message, an int order
 * status and the orders as InsuranceOrderInfo entries.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;
import com.na517.model.InsuranceOrderInfo;

import java.util.List;

public class InsuranceOrderListResult extends BasePage {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;

	@JSONField(name = "OrderStatus")
	public int orderStatus;

	@JSONField(name = "OrderList")
	public List<InsuranceOrderInfo> orderList;

}
