/*
 * Request for refund and change rules. Several Java names differ from their keys: depCity goes as
 * FromCity, ArrCity as ToCity, airlineCode as AirLine, seatType as SeatClass, ticketPrice as
 * AduTicketPrice and PType as PassengerType. Match JSON by the annotation, not the field name.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetBackMealParam implements Serializable {
	/**
	 * 请求退改签需要发送数据
	 */
	private static final long serialVersionUID = 1L;
	@JSONField(name = "UserName")
	public String userName;
	@JSONField(name = "FromCity")
	public String depCity;
	@JSONField(name = "ToCity")
	public String ArrCity;
	@JSONField(name = "DepDate")
	public String depDate;
	@JSONField(name = "AirLine")
	public String airlineCode;
	@JSONField(name = "SeatClass")
	public String seatType;
	/**
	 * The ticket price is an int, so any fractional part must be dropped before it is assigned
	 * here.
	 */
	@JSONField(name = "AduTicketPrice")
	public int ticketPrice;
	@JSONField(name = "OrderID")
	public String orderID;
	@JSONField(name = "PassengerType")
	public int PType;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
}
