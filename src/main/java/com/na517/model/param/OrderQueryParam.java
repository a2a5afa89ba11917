/*
 * Paging request for an order search by passenger name, status, source and dates; the page index
 * and size fields come from BasePage.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;

public class OrderQueryParam extends BasePage {
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "PassagerName")
	public String passagerName;
	
	@JSONField(name = "OrderStatus")
	public int orderStatus; //1查询待支付订单；3查询待出票订单；4查询已出票订单；5查询已退票订单（含撤销和已退款的）。
	
	@JSONField(name = "OrderSource")
	public int orderSource; //101固话机票；102固话酒店；103固话租车,非固话填0	
	
	@JSONField(name = "OrderDate")
	public String orderDate; //可选参数，订单日期，格式2012-01-21
	
	@JSONField(name = "LiftDate")
	public String liftDate; //可选参数，起飞日期，格式2012-01-21
	
	/**
	 * 构造函数
	 */
	public OrderQueryParam(){
		// By default it asks for the first page of 100, with status 0, which is not one of the
		// codes listed for orderStatus.
		pageIndex = 0;
		pageSize = 100;
		orderStatus = 0;
	}
}
