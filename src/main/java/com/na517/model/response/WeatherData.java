/*
 * One day's forecast, holding the date, day and night picture values, temperature, weather text
 * and wind, all kept as strings exactly as WeatherInfo's "Result" array delivers them.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WeatherData implements Serializable{

	private static final long serialVersionUID = 1L;

    @JSONField(name = "Date")
	public String date;
	
    @JSONField(name = "DayPicture")
	public String dayPicture;
	
    @JSONField(name = "NightPicture")
	public String nightPicture;
	
    @JSONField(name = "Temperature")
	public String temperature;
	
    @JSONField(name = "Weather")
	public String weather;
	
    @JSONField(name = "Wind")
	public String wind;
}
