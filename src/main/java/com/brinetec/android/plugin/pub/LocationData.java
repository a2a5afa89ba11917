/*
 * Holds one latitude and longitude pair in degrees as public doubles.
 */
package com.brinetec.android.plugin.pub;

public class LocationData {
	/** 经度 */
	public double lon;
	/** 纬度 */
	public double lat;
}
