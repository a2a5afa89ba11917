/*
 * Adds a status code and one page of orders to BasePage, read from "OrderStatus" and "OrderList",
 * with each order parsed as an OrderBaseInfoParam.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;
import com.na517.model.param.OrderBaseInfoParam;

import java.util.List;

public class OrderListResult extends BasePage {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderStatus")
	public int orderStatus;

	@JSONField(name = "OrderList")
	public List<OrderBaseInfoParam> listOrderBase;

}
