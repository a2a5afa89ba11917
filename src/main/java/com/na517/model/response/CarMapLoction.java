/*
 * Carries a map position as longitude and latitude strings bound to the lng and lat JSON keys.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarMapLoction implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField (name="lng") 
	public String lng;
	
	@JSONField (name="lat") 
	public String lat;
}
