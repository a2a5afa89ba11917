/*
 * Holds one flight segment of a response body, filled and written by fastjson through the
 * @JSONField key names. The segment's departure, arrival, carrier, cabin and amount values are all
 * kept as text.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReverseVoyageInfoList implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "Cabin")
	public String Cabin;
	@JSONField(name = "IsShare")
	public String IsShare;
	@JSONField(name = "CarrierName")
	public String CarrierName;
	@JSONField(name = "PlanType")
	public String PlanType;
	@JSONField(name = "ArrCityCode")
	public String ArrCityCode;
	@JSONField(name = "SellTotalMoney")
	public String SellTotalMoney;
	@JSONField(name = "DeptTime")
	public String DeptTime;
	@JSONField(name = "ArrCity")
	public String ArrCity;
	@JSONField(name = "FlightNo")
	public String FlightNo;
	@JSONField(name = "DeptCity")
	public String DeptCity;
	@JSONField(name = "CabinProperty")
	public String CabinProperty;
	@JSONField(name = "DeptCityCode")
	public String DeptCityCode;
	/**
	 * Sequence is text, not a number, so ordering segments by it compares strings unless the
	 * caller parses it first.
	 */
	@JSONField(name = "Sequence")
	public String Sequence;
	@JSONField(name = "Carrier")
	public String Carrier;
	@JSONField(name = "RealFlightNo")
	public String RealFlightNo;
	@JSONField(name = "ArrTime")
	public String ArrTime;
}
