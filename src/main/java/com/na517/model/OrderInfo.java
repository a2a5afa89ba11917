/*
 * Serializable flight order summary: route, cities, times, seat, price parts and airport data used
 * for insurance. Only mIsItinerary has a JSON key mapping; the other fields have no annotation and
 * keep their Java names.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 机票订单信息类
 * 
 */
public class OrderInfo implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * 预订类型(往返，联程，单程,航班)
	 */
	@JSONField(name = "IsItinerary")
	public int    mIsItinerary;
	public String airLineName;
	public String planeType;
	public String flightNo;
	public String orgChCity;
	public String orgCity;
	public String dstChCity;
	public String dstCity;
	public String orgTime;
	public String dstTime;
	public String orgDate;
	/** 订票界面取消政策提示 **/
	public String IsAllowInvalid;

	public String MidCity;

	/** 机票信息 **/
	public String seatMsg;
	public String seatCode;
	/**
	 * Ticket price and the tax, fuel and special fees beside it are whole-number ints, kept as
	 * separate parts.
	 */
	public int    aduTicketPrice;
	public int    taxPrice;// 机场建设费
	public int    iolPrice; // 燃油附加费
	public int    spePrice; // 特殊办理费
	public int    ProductType;
	public int    ProductMsg;

	/** 保险的城市机场信息 */
	public String orgJetquay;
	public String dstJetquay;
	public String depAirport;
	public String arrAirport;

}
