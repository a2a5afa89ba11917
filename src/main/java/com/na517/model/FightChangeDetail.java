package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 航变推送详情
 */
public class FightChangeDetail implements Serializable {

    /**
     * 序列化标识
     */
    private static final long serialVersionUID = 1L;

    /**
     * 变更类型 1-提前 2-延误 3-取消 4-其他
     */
    @JSONField(name = "ChangeReson")
    public int changeReson;

    /**
     * 变更时间
     */
    @JSONField(name = "Time")
    public String time;

    /**
     * 旅客ID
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
     * 起飞城市名称
     */
    @JSONField(name = "DepCityName")
    public String depCityName;

    /**
     * 起飞航站楼
     */
    @JSONField(name = "DepCityTerm")
    public String depCityTerm;

    /**
     * 降落机场三字码
     */
    @JSONField(name = "ArrCity")
    public String arrCity;

    /**
     * 目的城市名称
     */
    @JSONField(name = "ArrCityName")
    public String arrCityName;

    /**
     * 降落机场航站楼
     */
    @JSONField(name = "ArrCityTerm")
    public String arrCityTerm;

    /**
     * 变更航班号
     */
    @JSONField(name = "ChgFlightNum")
    public String chgFlightNum;

    /**
     * 变更起飞城市三字码
     */
    @JSONField(name = "ChgDepCity")
    public String chgDepCity;

    /**
     * 变更起飞城市名称
     */
    @JSONField(name = "ChgDepCityName")
    public String chgDepCityName;

    /**
     * 变更起飞航站楼
     */
    @JSONField(name = "ChgDepCityTerm")
    public String chgDepCityTerm;

    /**
     * 变更降落城市三字码
     */
    @JSONField(name = "ChgArrCity")
    public String chgArrCity;

    /**
     * 变更降落城市名称
     */
    @JSONField(name = "ChgArrCityName")
    public String chgArrCityName;

    /**
     * 变更降落航站楼
     */
    @JSONField(name = "ChgArrCityTerm")
    public String chgArrCityTerm;

    /**
     * 航空公司
     */
    @JSONField(name = "CarrierName")
    public String carrierName;

    /**
     * 原登机时间
     */
    @JSONField(name = "OrgDepTime")
    public String orgDepTime;

    /**
     * 原降落时间
     */
    @JSONField(name = "OrgArrTime")
    public String orgArrTime;

    /**
     * 变更登机时间
     */
    @JSONField(name = "ChgDepTime")
    public String chgDepTime;

    /**
     * 变更降落时间
     */
    @JSONField(name = "ChgArrTime")
    public String chgArrTime;

    /**
     * 舱类型
     */
    @JSONField(name = "CabinProperty")
    public String cabinProperty;

    /**
     * 舱类型名称
     */
    @JSONField(name = "CabinTypeName")
    public String cabinTypeName;

    /**
     * 变更舱类型名称
     */
    @JSONField(name = "ChgCabinTypeName")
    public String chgCabinTypeName;

    /**
     * 变更航空公司名称
     */
    @JSONField(name = "ChgCarrierName")
    public String chgCarrierName;

    /**
     * 变更推送ID
     */
    @JSONField(name = "OrderID")
    public String orderId;

    /**
     * 订单类型，单程返程 true-单程
     */
    @JSONField(name = "IsSingleWay")
    public String isSingleWay;

    /**
     * 联系人
     */
    @JSONField(name = "LinkMan")
    public String linkMan;

    /**
     * 联系电话
     */
    @JSONField(name = "LinkPhone")
    public String linkPhone;

    /**
     * 编码
     */
    @JSONField(name = "Pnr")
    public String pnr;

    /**
     * 票号
     */
    @JSONField(name = "TicketNo")
    public String ticketNo;

}
