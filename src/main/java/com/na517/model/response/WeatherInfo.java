/*
 * A city's weather reply: the current temperature, time and PM2.5 as strings, daily forecasts
 * parsed from "Result" into WeatherData items, and error text from "ErrorMsg".
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class WeatherInfo implements Serializable{

	private static final long serialVersionUID = 1L;

    @JSONField(name = "City")
	public String city;
	
    @JSONField(name = "CurrentTemperature")
	public String currentTemperature;
	
    @JSONField(name = "Time")
	public String time;
	
    @JSONField(name = "Pm25")
	public String pm25;
	
    /**
     * This list stays null when "Result" is absent, so check it before iterating.
     */
    @JSONField(name = "Result")
	public List<WeatherData> weatherDatas;
    
    @JSONField(name = "ErrorMsg")
    public String errorMsg;
}
