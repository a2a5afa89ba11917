/*
 * Airport terminal record read by fastjson. It holds the airport code and name, two city name
 * fields (City and CityEn), the terminal code, and the terminal latitude and longitude kept as
 * strings.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarAirport implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "AirportCode")
	public String airportCode;

	@JSONField(name = "AirportName")
	public String airportName;

	@JSONField(name = "CityEn")
	public String cityEngName;

	@JSONField(name = "City")
	public String cityName;

	/**
	 * Defaults to "", so a payload without TerminalCode leaves an empty string rather than null.
	 */
	@JSONField(name = "TerminalCode")
	public String terminalCode = "";

	@JSONField(name = "TerminalLat")
	public String terminalLat;

	@JSONField(name = "TerminalLng")
	public String terminalLng;
}
