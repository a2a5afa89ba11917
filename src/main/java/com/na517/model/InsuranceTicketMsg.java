/*
 * Notification model for an insurance ticket. It adds order, passenger, voyage, flight, type and
 * fee fields to those inherited from BaseMsg.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 系統通知數據模型類
 * 
 */
public class InsuranceTicketMsg extends BaseMsg implements Serializable
{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderID")
	public String orderID;

	@JSONField(name = "IdentityCard")
	public String identityCard;

	@JSONField(name = "PassagerName")
	public String passagerName;

	@JSONField(name = "Voyage")
	public String voyage;
	
	@JSONField(name = "FlightNum")
	public String flightNum;
	
	@JSONField(name = "TakeOffTime ")
	public String takeOffTime;

	/**
	 * Stored under the short name type, while the JSON key is OrderType.
	 */
	@JSONField(name = "OrderType")
	public int type;

	/**
	 * The fee arrives as a string, not a number, so arithmetic needs an explicit parse.
	 */
	@JSONField(name = "InsuranceFee")
	public String insuranceFee;

	@JSONField(name = "InsuranceProductName")
	public String insuranceProductName;
	
}
