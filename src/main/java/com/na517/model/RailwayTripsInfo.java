/*
 * One train in a trip listing, read through fastjson. Several fields are named differently from
 * their keys: StopStation fills railwayEndStaion, DepTime fills railwayStartTime, ArrTime fills
 * railwayEndTime and TicktesLeftNo fills railwayLeftTicktesNo.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The two booleans below default to false when their keys are missing.
 */
public class RailwayTripsInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/** 列车车次	 */
	@JSONField(name = "TrainNumber")
	public String railwayTrainNumber;
	/** 列车类型  */
	@JSONField(name = "TrainType")
	public String railwayTrainType;
	/** 始发站    */
	@JSONField(name = "StartStation")
	public String railwayStartStation;
	/** 终点站    */
	@JSONField(name = "StopStation")
	public String railwayEndStaion;
	/** 起点时间    */
	@JSONField(name = "DepTime")
	public String railwayStartTime;
	/** 终点时间 */
	@JSONField(name = "ArrTime")
	public String railwayEndTime;	
	/** 历时时间 */
	@JSONField(name = "RailwayDuringTime")
	public String railwayDuringTime;
	/** 持续天数    */
	@JSONField(name = "RailwayLastDay")
	public int railwayLastsDay;	
	/** 余票数    */
	@JSONField(name = "TicktesLeftNo")
	public int railwayLeftTicktesNo;
	/** 最低票价	 */
	@JSONField(name = "TicketMinimumFee")
	public double railwayTicketMinimumFee;
	
	/**
	 * 是否是始发站      false :非始发站     true：始发站
	 */
	@JSONField(name = "IsBegainStation")
    public boolean isBegainStation;
    /**
	 * 是否是终点站
	 */
	@JSONField(name = "IsEndStation")
    public boolean isEndStation;
}
