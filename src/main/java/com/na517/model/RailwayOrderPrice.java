/*
 * Holds order totals worked out on the client. Every amount except personNum is a String, so
 * callers must parse it before doing arithmetic.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 订单中的需要计算的字段
 */
public class RailwayOrderPrice implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * 订单票数
	 */
	public int personNum;
	
	/**
	 *订单总票价
	 */
	public String orderTicketPrice;
	
	/**
	 *订单其他价格
	 */
	public String orderOtherPrice;
	
	/**
	 * 订单总保险费
	 */
	public String orderInsurPrice;
	
	/**
	 *订单总费用(含人工服务费)
	 */
	public String orderPayPrice;

}
