/*
 * Request to check a hotel room's availability and price for a stay, given by hotel, room, rate
 * plan, price key and provider plus check-in and check-out times.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VerifyDayRoomAndPriceParam implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="HotelID")
	public String hotelId;
	
	@JSONField(name="HotelCode")
	public String hotelCode;
	
	@JSONField(name="RoomID")
	public String roomId;
	
	@JSONField(name="CheckInTime")
	public String checkInTime;
	
	@JSONField(name="CheckOutTime")
	public String checkOutTime;
	
	/**
	 * Defaults to one room when the caller sets no count.
	 */
	@JSONField(name="RoomCount")
	public int roomCount = 1;
	
	@JSONField(name="PriceInfo")
	public String priceInfo;
	
	@JSONField(name="RoomName")
	public String roomName;

	@JSONField(name="RatePlanID")
	public String ratePlanID;

	@JSONField(name = "PriceKeyID")
	public String priceKeyId;

	@JSONField(name = "ProviderID")
	public String providerID;

	@JSONField(name = "RoomTypeId")
	public String roomTypeId;
}
