/*
 * Refund-ticket message that extends BaseMsg. It adds order, train and refund fields read from
 * keys such as Status, Id and TrainCode; TrainCode lands in the field TrainNumber.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RailwayRefundTicketMsg extends BaseMsg {
	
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
	 * 乘车人
	 */
	@JSONField(name = "Passengers")
	public String passengers;
	/**
	 * 车次编号
	 */
	@JSONField(name = "TrainCode")
	public String TrainNumber;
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
	
	/**
	 * 保险退保方式
	 */
	@JSONField(name = "RefundType")
	public int refundType;

}
