/*
 * Serializable model for a city location read with fastjson; the annotations map the JSON keys
 * name, en, short and product_list onto these fields.
 */
package com.na517.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelLocation implements Serializable {
	@JSONField(name = "name")
	public String cityName;
	@JSONField(name = "en")
	public String englishName;
	@JSONField(name = "short")
	public String shortName;
	@JSONField(name = "product_list")
	public HotelProductInfo productList;
	public String extra;
}
