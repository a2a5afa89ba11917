/*
 * Query for one train's trip detail, given by start and stop station, train number and date;
 * setOffDate is sent as DepDate.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryTripDetailParam implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="StartStation")
	public String startStation;
	
	@JSONField(name="StopStation")
	public String stopStation;
	
	@JSONField(name="TrainNumber")
	public String trainNumber;
	
	@JSONField(name="DepDate")
	public String setOffDate;

}
