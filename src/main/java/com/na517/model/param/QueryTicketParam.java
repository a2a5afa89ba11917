/*
 * Query for tickets between two stations on a departure date, with a sort code; startDate goes out
 * under the JSON name DepDate.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryTicketParam implements Serializable {

	/**
	 *  HTTP 请求参数
	 */
		
	private static final long serialVersionUID = 1L;
	@JSONField(name="StartStation")
	public String startStation;
	
	@JSONField(name="StopStation")
	public String stopStation;
	
	@JSONField(name="DepDate")
	public String startDate;
	
	@JSONField(name="SortType")
	public int sortType;

}
