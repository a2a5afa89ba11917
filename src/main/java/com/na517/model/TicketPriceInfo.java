/*
 * Holds ticket pricing values; only TicketExpServicePrice is read from a JSON key (ExpressFee),
 * and the rest match by field name.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TicketPriceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 服务费
	@JSONField(name = "ExpressFee")
	public double TicketExpServicePrice;
	
	public double salePrice;//车票价格
	public double ticketTotlePrice;//购票总价
	
	/**
	 * Starts with a fixed insurance name until it is overwritten.
	 */
	public String insuranceName = "铁保通";
	// 保险代金券
	public double insuancePrice;
}
