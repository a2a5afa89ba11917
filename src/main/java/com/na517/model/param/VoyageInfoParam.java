/*
 * One flight segment inside PnrInfosParam.voyageInfo, with origin and destination cities and
 * terminals, flight and plane details, times, seat class and discount.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageInfoParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="OrgCity")
	public String orgCity;
	
	@JSONField(name="DstCity")
	public String dstCity;
	
	@JSONField(name="FlightNo")
	public String flightNo;
	
	@JSONField(name="TakeOffTime")
	public String takeOffTime;
	
	@JSONField(name="ArrTime")
	public String arrTime;
	
	@JSONField(name="SeatClass")
	public String seatClass;
	
	@JSONField(name="OrgJetquay")
	public String orgJetquay;
	
	@JSONField(name="DstJetquay")
	public String dstJetquay;
	
	@JSONField(name="PlaneType")
	public String planeType;
	
	@JSONField(name="Sequence")
	public int sequence;
	
	/**
	 * Kept as a double here, while OrderBaseInfoParam keeps Discount as a string.
	 */
	@JSONField(name="Discount")
	public double discount;
	
	@JSONField(name="SeatMsg")
	public String seatMsg;
	
	@JSONField(name="PlaneSize")
	public int planeSize;

}
