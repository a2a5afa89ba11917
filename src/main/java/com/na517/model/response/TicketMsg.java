/*
 * A ticket message extending BaseMsg, carrying a flight's departure time, route, order id, status,
 * a phone number and an int type.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BaseMsg;

import java.io.Serializable;

public class TicketMsg extends BaseMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * TYPE_TEL and TYPE_PLATFORM name the values 1 and 2, but this class never reads them itself.
	 */
	public static final int TYPE_TEL = 1;

	public static final int TYPE_PLATFORM = 2;

	@JSONField(name = "Tel")
	public String tel = null;

	@JSONField(name = "Type")
	public int type;

	/**
	 * 起飞时间
	 */
	@JSONField(name = "DepTime")
	public String takeoffTime;

	/**
	 * 起降地点
	 */
	@JSONField(name = "Voyage")
	public String voyage;

	
	/**
	 * 订单号
	 */
	
	@JSONField(name = "Id")
	public String orderId;

	/**
	 * 订单状态
	 */
	
	@JSONField(name = "Status")
	public int orderStatus;
	/**
	 * The explicit no-argument constructor lets fastjson create instances while parsing.
	 */
	public TicketMsg() {

	}
}
