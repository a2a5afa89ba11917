/*
 * Business zone within a city, read from the keys CityID, BusiZoneID and BusiZoneName.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Zone implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "CityID")
	public String cityId;
	@JSONField(name = "BusiZoneID")
	public String zoneId;
	@JSONField(name = "BusiZoneName")
	public String zoneName;
	/**
	 * Local selection flag that is not written to JSON and starts as false.
	 */
	@JSONField(serialize = false)
	public boolean selected = false;
}
