/*
 * Serializable city record that fastjson maps to the JSON keys named in each annotation; searchKey
 * is left out when serializing.
 */
package com.na517.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarCity implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "product_list")
	public CarCityProduct carCityProduct;
	@JSONField(name = "short")
	public String jpy;
	@JSONField(name = "name")
	public String cname;
	@JSONField(name = "en")
	public String ename;
	public String time;
	
	@JSONField(serialize = false)
	public String searchKey;
	
	
}
