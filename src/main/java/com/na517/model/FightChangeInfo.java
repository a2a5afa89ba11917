/*
 * Flight change notice read by fastjson. It holds the change reason code, the flight number,
 * departure and arrival airport codes, the original and changed departure times, the carrier, an
 * order id and a single-way flag.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * It shares its JSON keys with FightChangeDetail but types IsSingleWay as boolean where that class
 * uses a String, so the same payload maps differently in the two classes.
 */
public class FightChangeInfo implements Serializable {

    /**
     * 序列化标识
     */
    private static final long serialVersionUID = -6584693664550717626L;

    /**
     * 变更类型 提前/延误/取消/其他
     */
    @JSONField(name = "ChangeReson")
    public int changeReson;

    /**
     * 变更时间
     */
    @JSONField(name = "Time")
    public String time;

    /**
     * 旅客
     */
    @JSONField(name = "Passengers")
    public String passengers;

    /**
     * 航班号
     */
    @JSONField(name = "FlightNum")
    public String flightNum;

    /**
     * 起飞机场三字码
     */
    @JSONField(name = "DepCity")
    public String depCity;

    /**
     * 目的机场三字码
     */
    @JSONField(name = "ArrCity")
    public String arrCity;

    /**
     * 原起飞时间
     */
    @JSONField(name = "OrgDepTime")
    public String orgDepTime;

    /**
     * 变更起飞时间
     */
    @JSONField(name = "ChgDepTime")
    public String chgDepTime;

    /**
     * 航空公司
     */
    @JSONField(name = "CarrierName")
    public String carrierName;

    /**
     * 推送ID
     */
    @JSONField(name = "OrderID")
    public String orderId;

    /**
     * 是否为单程
     */
    @JSONField(name = "IsSingleWay")
    public boolean isSingleWay;

}
