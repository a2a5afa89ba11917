/*
 * Paging request for an order list, filtered by a payment-state code sent as the string
 * OrderStatus; by default it asks for the first page of 15 unpaid orders.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;

public class OrderListParam extends BasePage {
	
	public static final String NO_PAY = "1"; //未支付
	public static final String PAYED = "2";  //已支付
	public static final String PC_UNPAYED = "3"; //PC未支付
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="OrderStatus")
	public String orderStatus; //订单状态 1.未支付；2已支付；3.PC未支付
	
	public OrderListParam(){
		super();
		pageIndex = 0;
		pageSize = 15;
		orderStatus = NO_PAY;
	} 
	
	/**
	 * 1：未支付 2：已支付 其他：PC未支付
	 */
	public static String getOrderType(int type){
		
		
		// Any value other than 1 or 2, for example 0 or 5, maps to PC_UNPAYED "3".
		if(type == 1){
			return  NO_PAY;
		}else if(type == 2){
			return PAYED;
		}else{
			return PC_UNPAYED;
		}
	}
}
