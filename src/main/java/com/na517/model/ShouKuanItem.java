/*
 * One collection order row read through fastjson. Unlike most models here, it does not implement
 * Serializable.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShouKuanItem {
	
	@JSONField(name="FlightOrderId")
    public String flightOrderId;
	@JSONField(name="OrderTime")
    public String orderTime;
	@JSONField(name="Money")
    public double money;
	@JSONField(name="PayMoney")
    public double payMoney;
	@JSONField(name="FlightNo")
    public String flightNo;
	@JSONField(name="FromCity")
    public String fromCity;
	@JSONField(name="ToCity")
    public String toCity;
	@JSONField(name="Passengers")
    public String passengers;
	
	/**
	 * selected and expand are local flags that are left out of JSON output and start as false.
	 */
	@JSONField(serialize=false)
	public boolean selected;
	@JSONField(serialize=false)
	public boolean expand;
}
