/*
 * Price breakdown returned when a flight booking is checked again before submission. The order,
 * special, refund and pay totals are ints, while most parts are doubles, so summing parts into an
 * int total needs an explicit cast, which drops the fraction.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 机票预定提交订单再次校验返回数据实体类
 * 
 * 
 */
public class PriceInfo implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	/**订单总金额*/
	public int orderPrice;
	/**机票总金额(单人次)*/
	public double ticketPrice;
	/**保险总价格*/
	public double insuancePrice;
	/**邮寄费*/
	public double mailPrice;
	/**机建费*/
	public double taxPrice;
	/**燃油费*/
	public double oilPirce;
	/**特殊办理费(保留字段)*/
	public int juanPrice;
	/**打印费(旧版远航接口暂未实现)*/
	public double printPrice;
	/**退票费*/
	public int backPrice;
	/**实际支付金额(最后提交的金额)*/
	public int payPrice;
	/**
	 * A double, like the other fee parts; it has no note of its own.
	 */
	public double tipPrice;
}
