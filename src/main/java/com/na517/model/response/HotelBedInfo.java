/*
 * Describes one bookable room rate of a hotel as bound from JSON. It covers identifiers for hotel,
 * provider, room, rate plan and room type, bed, breakfast and broadband options, prices and
 * remaining rooms. Price, PrivilegePrice and PriceInfo are strings. The add-on prices, payType,
 * saleableRooms and isGuarantee are ints that read as zero when absent, so a zero there may just
 * mean the key was missing.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelBedInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField (name="HotelCode") 
	public String hotelCode;
	@JSONField (name="ProviderID") 
	public String providerID;
	@JSONField (name="RoomID") 
	public String roomId;
	@JSONField (name="PayType") 
	public int payType;	
	@JSONField (name="RatePlanID") 
	public String ratePlanId;
	@JSONField (name="RoomTypeId") 
	public String roomTypeId;
	@JSONField (name="PriceInfo") 
	public String priceInfo;
	@JSONField (name="BedTypeName") 
	public String bedTypeName;
	@JSONField (name="AddBedPrice") 
	public int addBedPrice;
	@JSONField (name="AddBreakfastPrice") 
	public int addBreakfastPrice;
	@JSONField (name="BreakfastName") 
	public String breakfastName;
	@JSONField (name="BroadNetChargeName") 
	public String broadNetChargeName;
	@JSONField (name="SaleableRooms") 
	public int saleableRooms;
	@JSONField (name="Price") 
	public String price;
	@JSONField (name="A2") 
	public String a2;
	@JSONField (name="PrivilegePrice") 
	public String privilegePrice;
	@JSONField (name="PriceType") 
	public String priceType;
	@JSONField (name="RoomPriceKey") 
	public String roomPriceKey;
	/**
	 * IsEnjoyMember arrives as a string rather than a boolean, so it must be compared as text.
	 */
	@JSONField (name="IsEnjoyMember") 
	public String isEnjoyMember;
	@JSONField (name="PictureUrl") 
	public String pictureUrl;
	@JSONField (name="IsGuarantee") 
	public int isGuarantee;
}
