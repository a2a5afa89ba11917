/*
 * Describes one selectable car type with its display name, detail text, image link and pricing
 * terms, all kept as strings. It also carries the same two integer limits as CarSelectInit, each
 * defaulting to zero.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField (name="CarTypeName") 
	public String carTypeName;
	/**
	 * The JSON key is CarTypeId but the field is carTypeCode; the annotation maps one to the
	 * other, so search for the key string when tracing the reply.
	 */
	@JSONField (name="CarTypeId") 
	public String carTypeCode;
	@JSONField (name="ImageUrl") 
	public String imageUrl;
	@JSONField (name="CarTypeDetail") 
	public String carTypeDetail;
	@JSONField (name="StartPrice") 
	public String startPrice;
	@JSONField (name="PricePerKm") 
	public String pricePerKm;
	@JSONField (name="PricePerMinute") 
	public String pricePerMinute;
	@JSONField (name="ContainPerson") 
	public String containPerson;
	@JSONField (name="ContainTime") 
	public String containTime;
	@JSONField (name="ContainDistance") 
	public String containDistance;
	
	@JSONField (name="CarTimeSelectLimit") 
	public int carTimeSelectLimit = 0;
	
	@JSONField (name="carPayTimeLimit") 
	public int carPayTimeLimit = 0;
}
