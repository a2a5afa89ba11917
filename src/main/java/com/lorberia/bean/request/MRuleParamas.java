/*
 * Carries the order and flight details sent to look up rules, with each field serialized under a
 * capitalized JSON name. Every value, including the times and the price, is held as a string. The
 * getters and setters read and write those same public fields.
 */
package com.lorberia.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取退改规则参数
 */
public class MRuleParamas implements Serializable{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderID")
	public String OrderId;// 订单号
	
	@JSONField(name = "Carrier")
	public String Carrier;// 航空公司二字码

	@JSONField(name = "FlightNo")
	public String FlightNo;// 航线的航班号
	
	@JSONField(name = "SeatClass")
	public String SeatClass;// 航班舱等级

	/**
	 * Keep the key FormCity exactly as written, because it is the name the JSON payload uses for
	 * this field.
	 */
	@JSONField(name = "FormCity")
	public String FormCity;// 航班起始城市三字码

	@JSONField(name = "ToCity")
	public String ToCity;// 航班到达城市三字码

	/**
	 * Both times are plain strings, so nothing here checks or converts their format.
	 */
	@JSONField(name = "OutTicketTime")
	public String OutTicketTime;// 航班出票时间
	
	@JSONField(name = "TakeOffTime") 
	public String TakeOffTime; //航班起飞时间

	/**
	 * The price stays a string, so no parsing or rounding happens in this bean.
	 */
	@JSONField(name = "TicketParPrice")
	public String TicketParPrice; // 票面价
	
	@JSONField(name = "SourceType")
	public String  SourceType;// 开票拒单
	
	public String getOrderId() {
		return OrderId;
	}

	/**
	 * Parameter and field differ only in case, so the assignment reaches the field without this.
	 */
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getCarrier() {
		return Carrier;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public String getSeatClass() {
		return SeatClass;
	}

	public void setSeatClass(String seatClass) {
		SeatClass = seatClass;
	}

	public String getFormCity() {
		return FormCity;
	}

	public void setFormCity(String formCity) {
		FormCity = formCity;
	}

	public String getToCity() {
		return ToCity;
	}

	public void setToCity(String toCity) {
		ToCity = toCity;
	}

	public String getOutTicketTime() {
		return OutTicketTime;
	}

	public void setOutTicketTime(String outTicketTime) {
		OutTicketTime = outTicketTime;
	}

	public String getTakeOffTime() {
		return TakeOffTime;
	}

	public void setTakeOffTime(String takeOffTime) {
		TakeOffTime = takeOffTime;
	}

	public String getTicketParPrice() {
		return TicketParPrice;
	}

	public void setTicketParPrice(String ticketParPrice) {
		TicketParPrice = ticketParPrice;
	}
	public String getSourceType() {
		return SourceType;
	}
	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}
	
	
}
