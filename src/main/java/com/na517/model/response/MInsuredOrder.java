/*
 * One insured entry inside an MInsuredPayOrder, as parsed from JSON. It holds the product, prices,
 * insurance number, the insured person's credentials and contact details, the cover period, and
 * the take-off time, arrival place and travel number.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MInsuredOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String keyID;
	
	@JSONField(name = "ProductName")
	public String productName;
	
	@JSONField(name = "SalePrice")
	public String salePrice;
	
	@JSONField(name = "CreateTime")
	public String createTime;

	@JSONField(name = "CredentialsNO")
	public String credentialsNO;

	/**
	 * credentialsType, orderStatus, isQuitInsurance and coverCount arrive as ints. Every other
	 * field, including prices and times, is a string and needs parsing before use as a number or
	 * date.
	 */
	@JSONField(name = "CredentialsType")
	public int credentialsType;

	@JSONField(name = "OrderStatus")
	public int orderStatus;

	
	@JSONField(name = "InsureStartTime")
	public String insureStartTime;
	
	@JSONField(name = "InsureEndTime")
	public String insureEndTime;
	
	@JSONField(name = "IsQuitInsurance")
	public int isQuitInsurance;
	
	@JSONField(name = "InsuranceNO")
	public String InsuranceNO;
	
	@JSONField(name = "PassengerName")
	public String passengerName;
	
	@JSONField(name = "LinkManName")
	public String linkManName;
	
	
	@JSONField(name = "LinkManPhone")
	public String linkManPhone;
	
	
	@JSONField(name = "PhoneNO")
	public String phoneNO;
	

	@JSONField(name = "TakeOffTime")
	public String takeOffTime;

	@JSONField(name = "ArriveAddress")
	public String arriveAddress;

	@JSONField(name = "TravelNo")
	public String travelNo;

	@JSONField(name = "RealPrice")
	public String realPrice;

	@JSONField(name = "CoverCount")
	public int coverCount;

}
