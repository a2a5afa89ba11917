/*
 * One room entry of a hotel order, with network, breakfast and price values bound from fastjson
 * keys as strings.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelOrderRoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "RoomNet")
    public String roomNet;

    @JSONField(name = "WaterMark")
    public String waterMark;

    /**入住日期*/
    @JSONField(name = "CheckInDate")
    public String checkInDate;

    @JSONField(name = "Breakfast")
    public String breakfast;

    @JSONField(name = "BreakfastName")
    public String breakfastName;

    /**
     * The annotation name, not the field name, must match the key as the server spells it:
     * TrueNightMonry.
     */
    @JSONField(name = "TrueNightMonry")
    public String trueNightMonry;

    @JSONField(name = "RoomPrice")
    public String roomPrice;

    @JSONField(name = "ImageLocation")
    public String imageLocation;

    @JSONField(name = "PriceType")
    public String priceType;


    @JSONField(name = "RoomID")
    public String roomId;

    /**
     * Held as text rather than boolean, so callers compare its string value.
     */
    @JSONField(name = "IsDefault")
    public String isDefault;
}
