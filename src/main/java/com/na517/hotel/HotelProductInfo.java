/*
 * Serializable pair of codes that fastjson reads from the JSON keys "8" and "7".
 */
package com.na517.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelProductInfo implements Serializable {
	@JSONField(name = "8")
	public String primaryCode;
	@JSONField(name = "7")
	public String secondaryCode;
}
