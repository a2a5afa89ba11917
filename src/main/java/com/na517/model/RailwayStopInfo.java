/*
 * One stop on a train's route, read through fastjson. stationTag starts at 0, outside its
 * documented values 1 to 3, so it stays 0 when the JSON leaves StationTag out.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayStopInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 到达时间    */
	@JSONField(name = "ArrivalTime")
	public String arrTime;	
	/** 出发时间 */
	@JSONField(name = "SetOffTime")
	public String setOffTime;
	/** 站名 */
	@JSONField(name = "StationName")
	public String stationName;
	/**
	 * 停留时间, 0的表示始发站和终点站
	 */
	@JSONField(name = "StationStayTime")
	public int stationStayTime;	
	/** 站标识    1:始发站  2 经过站    3:终点站*/
	@JSONField(name = "StationTag")
	public int stationTag = 0;	
}
