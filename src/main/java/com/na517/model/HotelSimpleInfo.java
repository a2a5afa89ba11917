/*
 * Summary of one hotel for list display, bound by fastjson. Most values, including prices,
 * distance and coordinates, arrive as strings, while goodRate is an int.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店
 */
public class HotelSimpleInfo implements Serializable {


    private static final long serialVersionUID = 1L;

    @JSONField(name = "HotelID")
    public String hotelId;

    /**中文名*/
    @JSONField(name = "HotelName")
    public String hotelName;

    @JSONField(name = "CityID")
    public String cityID;

    /**
     * Filled from LowestRoomPrice and kept as text, so parse it before doing arithmetic.
     */
    @JSONField(name = "LowestRoomPrice")
    public String price;

    @JSONField(name = "Address")
    public String address;

    @JSONField(name = "AddressEng")
    public String addressEng;

    @JSONField(name = "PictureURL")
    public String imgUrl;

    @JSONField(name = "PrivilegePrice")
    public String privilegePrice;

    /**
     * Latitude and longitude are strings and must be converted before numeric use.
     */
    @JSONField(name = "Latitude")
    public String latitude;

    @JSONField(name = "Longitude")
    public String longitude;

    /**
     * Filled from the Star key.
     */
    @JSONField(name = "Star")
    public String rating;

    /**英文名*/
    @JSONField(name = "HotelEngName")
    public String hotelEngName;

    /**距离*/
    @JSONField(name = "TrueDistance")
    public String distance;

    @JSONField(name = "BusiZoneName")
    public String busiZoneName;

    @JSONField(name = "IsAdvantage")
    public String isAdvantage;

    @JSONField(name = "IsRecommend")
    public String isRecommend;

    /**好评率*/
    @JSONField(name = "GoodRate")
    public int goodRate;

    @JSONField(name = "ZoneName")
    public String zoneName;
}
