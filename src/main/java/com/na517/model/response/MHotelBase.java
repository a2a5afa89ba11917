/*
 * Summary of one hotel as read from JSON, holding its names and addresses in two languages, star
 * rating, picture, city, lowest price and map position.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MHotelBase implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "HotelID")
	public String hotelID; // 酒店id

	@JSONField(name = "HotelName")
	public String hotelName; // 酒店名称

	@JSONField(name = "HotelEngName")
	public String hotelEngName; // 酒店名称(英文)

	@JSONField(name = "Address")
	public String address; // 详细地址

	/**
	 * Star is the only numeric field. Price, latitude and longitude remain strings and need
	 * parsing before any maths or map use.
	 */
	@JSONField(name = "Star")
	public int star; // 酒店星级

	/**
	 * The JSON key here starts lowercase (pictureURL), unlike the other keys in this class.
	 */
	@JSONField(name = "pictureURL")
	public String pictureURL; // 图片URL

	@JSONField(name = "AddressEng")
	public String addressEng; // 酒店详细地址（英文）

	@JSONField(name = "CityID")
	public String cityID; // 城市Id

	@JSONField(name = "LowestRoomPrice")
	public String lowestRoomPrice; // 最低房价

	@JSONField(name = "Latitude")
	public String latitude; // 纬度

	@JSONField(name = "Longitude")
	public String longitude; // 经度

}
