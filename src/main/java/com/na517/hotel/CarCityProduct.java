/*
 * Serializable holder that fastjson fills from the JSON keys "7" and "8".
 */
package com.na517.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarCityProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "7")
	public String receive;
	@JSONField(name = "8")
	public String send;
}
