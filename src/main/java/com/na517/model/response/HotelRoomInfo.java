/*
 * Groups one room's base information, its lowest price and its list of bed and price variants as
 * read from a JSON room entry.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.HotelRoomBaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店房间基础信息类
 * 
 * 
 */
public class HotelRoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 酒店房间类
	 */
	@JSONField(name = "HotelRoomConvert")
	public HotelRoomBaseInfo hotelRoomBaseInfo;
	
	/**
	 * The price is held as text, so any numeric comparison needs parsing first.
	 */
	@JSONField(name = "MinPrice")
	public String minPrice;
	/**
	 * 房间价格、卫况等等
	 */
	@JSONField(name = "RoomListConvert")
	public List<HotelBedInfo> roomBedList;

}
