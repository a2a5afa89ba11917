/*
 * Row of a hotel order list bound by fastjson. createTime is excluded from output, and time is
 * filled from CheckInDate.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 酒店订单列表项
 */
public class HotelOrderSimple {

    @JSONField(name = "OrderID")
    public String orderId;

    @JSONField(serialize = false)
    public String createTime;

    @JSONField(name = "OrderStatus")
    public String status;

    @JSONField(name = "CheckInDate")
    public String time;

    @JSONField(name = "HotelName")
    public String name;

    @JSONField(name = "TotalOrderFee")
    public int price;

}
