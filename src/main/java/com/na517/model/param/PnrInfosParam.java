/*
 * Request body that pairs a passenger list with flight segments and the chosen policy and price
 * figures. Each VoyageInfoParam in voyageInfo holds one segment's cities, times and seat class.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;

import java.io.Serializable;
import java.util.ArrayList;

public class PnrInfosParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="PassengerList")
	public ArrayList<Passenger> listPassengers;
	
	@JSONField(name="VoyageInfo")
	public ArrayList<VoyageInfoParam> voyageInfo;
	
	@JSONField(name="PolicyId")
	public String pollicyId;
	
	@JSONField(name="ProItemId")
	public String proItemId;
	
	/**
	 * The adult fare, aduAirBuid and fuel amounts are whole ints, while ratePoint is a double.
	 */
	@JSONField(name="AduTicketPrice")
	public int aduTicketPrice;
	
	@JSONField(name="RatePoint")
	public double ratePoint;
	
	@JSONField(name="AduAirBuid")
	public int aduAirBuid;
	
	@JSONField(name="AduOil")
	public int aduOil;
	
	@JSONField(name="ProductType")
	public int ProductType;
	
	@JSONField(name="ProductMsg")
	public int ProductMsg;

}
