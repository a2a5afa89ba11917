/*
 * Another fastjson model of a railway order that uses many of RailwayOrder's keys. Here TrainType
 * is serialized, orderTotalPrice is a String rather than a double, and passengerList is a plain
 * List. TravelTime, ArriveDate, TripLastsTime and OrderPassengerSum carry no @JSONField, so they
 * are matched by field name.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.DeliveryInfoParam;

import java.io.Serializable;
import java.util.List;

public class RailwayOrderInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "OrderID")
	public String orderID;
	@JSONField(name = "StartStation")
	public String startStation;
	@JSONField(name = "StopStation")
	public String stopStation;
	@JSONField(name = "TrainNumber")
	public String tripNumber;
	@JSONField(name = "TrainType")
	public String trainType;
	@JSONField(name = "ArrTime")
	public String arrTime;
	@JSONField(name = "DepTime")
	public String depTime;
	public String TravelTime;
	public String ArriveDate;
	public String TripLastsTime;
	public int OrderPassengerSum = 0;
	@JSONField(name = "OrderTotalPrice")
	public String orderTotalPrice;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	@JSONField(name = "SeatType")
	public String seatType;
	@JSONField(name = "InsurePrice")
	public double insurePrice;
	@JSONField(name = "TicketsContactPhone")
	public String ticketsContactPhone;
	@JSONField(name = "OrderLevel")
	public int orderLevel;
	/**
	 * serialize=false leaves this out of JSON output.
	 */
	@JSONField(serialize = false)
	public String passengers;
	@JSONField(name = "PassengerList")
	public List<Passenger> passengerList;
	@JSONField(name = "OrderCreatTime")
	public String orderCreatTime;
	@JSONField(name = "TicketsContact")
	public String ticketsContact;

	@JSONField(name = "InvoiceDeliveryType")
	public String deliveryType;
	@JSONField(name = "IsNeedInvoice")
	public int isNeedInvoice;
	@JSONField(name = "Delivery")
	public DeliveryInfoParam mDeliveryInfo;
}
