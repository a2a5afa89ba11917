/*
 * Ticket message that extends BaseMsg. It carries the Status, Id, DepTime, Voyage and Type keys
 * that RailwayRefundTicketMsg also has, without that class's passenger, train-code and refund-type
 * fields.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RailwayTicketMsg extends BaseMsg {

	private static final long serialVersionUID = 1L;
	/**
	 * 状态
	 */
	@JSONField(name = "Status")
	public int orderStatus;
	/**
	 * 订单Id
	 */
	@JSONField(name = "Id")
	public String orderId;
	/**
	 * 出发时间
	 */
	@JSONField(name = "DepTime")
	public String depTime;
	/**
	 * 行程
	 */
	@JSONField(name = "Voyage")
	public String voyage;
	/**
	 * 消息类型
	 */
	@JSONField(name = "Type")
	public int type;
}
