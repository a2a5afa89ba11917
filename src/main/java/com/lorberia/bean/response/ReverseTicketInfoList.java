/*
 * Holds one ticket entry of a response body, filled and written by fastjson. Each public field
 * carries a @JSONField name equal to its JSON key, so renaming a Java field does not change the
 * key it maps to.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReverseTicketInfoList implements Serializable {

	private static final long serialVersionUID = 1L;	

	/**
	 * Every field is a String, amounts such as TotalMoney and TicketPrice included, so a caller
	 * doing arithmetic must parse them and handle empty or missing values itself.
	 */
	@JSONField(name = "CardNo")
	public String CardNo;
	@JSONField(name = "Identity")
	public String Identity;
	@JSONField(name = "HandingCharge")
	public String HandingCharge;
	@JSONField(name = "AgencyFee")
	public String AgencyFee;
	@JSONField(name = "TicketNo")
	public String TicketNo;
	@JSONField(name = "Oilrax")
	public String Oilrax;
	@JSONField(name = "SalesPrice")
	public String SalesPrice;
	@JSONField(name = "PassengerIndex")
	public String PassengerIndex;
	@JSONField(name = "TotalMoney")
	public String TotalMoney;
	@JSONField(name = "Airrax")
	public String Airrax;
	@JSONField(name = "PassengerType")
	public String PassengerType;
	@JSONField(name = "OtherRax")
	public String OtherRax;
	@JSONField(name = "ItineraryMoney")
	public String ItineraryMoney;
	@JSONField(name = "PassengerName")
	public String PassengerName;
	@JSONField(name = "OutTicketOrderId")
	public String OutTicketOrderId;	
	@JSONField(name = "TicketPrice")
	public String TicketPrice;
	@JSONField(name = "CardType")
	public String CardType;	
	@JSONField(name = "LinkPhone")
	public String LinkPhone;
}
