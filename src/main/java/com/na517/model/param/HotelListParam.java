/*
 * Hotel list query. City, area, keywords, coordinates, check-in and check-out dates, price, stars,
 * facilities, sort pattern and zone are strings; sort type and paging are ints.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class HotelListParam {
    /**
     * 服务端参数请求
     */
    @JSONField(name = "CityID")
    public String cityId;
    @JSONField(name = "BusinessAreaID")
    public String businessAreaId;
    @JSONField(name = "KeyWords")
    public String keyWords;
    @JSONField(name = "Longitude")
    public String longitude;
    @JSONField(name = "Latitude")
    public String latitude;
    @JSONField(name = "CheckInDate")
    public String checkInDate;
    @JSONField(name = "CheckOutDate")
    public String checkOutDate;
    @JSONField(name = "Price")
    public String price;
    @JSONField(name = "Stars")
    public String stars;
    @JSONField(name = "Facilities")
    public String facilities;
    /**
     * The int fields here default to 0 and are always serialized. The String filters above are
     * dropped when null under fastjson defaults, so an unset filter is absent rather than empty.
     */
    @JSONField(name = "SortType")
    public int sortType;
    @JSONField(name = "PageIndex")
    public int pageIndex;
    @JSONField(name = "PageSize")
    public int pageSize;
    @JSONField(name = "SortPattern")
    public String sortPattern;
    @JSONField(name = "ZoneID")
    public String zoneID;
    
}
