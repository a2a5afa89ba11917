/*
 * Holds a hotel's descriptive profile as bound from JSON: names, addresses, contact phone, star,
 * rating, picture and comment counts, facilities, traffic notes and coordinates, all as strings.
 * Three more fields, stayTime, checkInTime and checkOutTime, are marked serialize=false. fastjson
 * therefore leaves them out when writing this object to JSON.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelDetailBaseInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@JSONField (name="CommentNumber") 
	public String commentNumber;
	@JSONField (name="PictureURL") 
	public String pictureURL;
	@JSONField (name="AddressEng") 
	public String addressEng;
	@JSONField (name="ContactPhone") 
	public String contactPhone;
	@JSONField (name="OpenTime") 
	public String openTime;
	@JSONField (name="Star") 
	public String star;
	@JSONField (name="HotelEngName") 
	public String hotelEngName;
	@JSONField (name="PictureNumber") 
	public String pictureNumber;
	@JSONField (name="CityID") 
	public String cityID;
	@JSONField (name="GoodRate") 
	public String goodRate;
	@JSONField (name="Tranffic") 
	public String tranffic;
	@JSONField (name="HotelID") 
	public String hotelID;
	@JSONField (name="Address") 
	public String address;
	@JSONField (name="FacilityName") 
	public String facilityName;
	@JSONField (name="HotelName") 
	public String hotelName;
	/**
	 * The JSON key HotelIntroduceDes maps to the shorter field hotelIntroduce.
	 */
	@JSONField (name="HotelIntroduceDes") 
	public String hotelIntroduce;
	@JSONField (name="HotelFacilities") 
	public String hotelFacilities;
	/**
	 * Latitude lands in the field spelled lLatitude, while Longitude maps to plain longitude, so
	 * the two are named asymmetrically.
	 */
	@JSONField (name="Latitude") 
	public String lLatitude;
	@JSONField (name="Longitude") 
	public String longitude;
	/**
	 * Only serialization is switched off, so a reply that contains a stayTime key is still read
	 * into this field.
	 */
	@JSONField(serialize=false)
	public int stayTime;
	@JSONField(serialize=false)
	public String checkInTime;
	@JSONField(serialize=false)
	public String checkOutTime;
}
