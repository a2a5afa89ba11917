/*
 * Receives the price breakdown of a created car order from JSON, mapping each capitalised key such
 * as EstimatePrice to a lowercase field. All thirteen values are kept as strings, so callers must
 * parse them before doing any arithmetic.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarCreateOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Like every field here it has no default, so a key absent from the reply leaves it null
	 * rather than zero.
	 */
	@JSONField (name="EstimatePrice") 
	public String estimatePrice;
	
	@JSONField (name="EmptyPrice") 
	public String emptyPrice;
	
	@JSONField (name="AirportServicePrice") 
	public String airportServicePrice;
	
	@JSONField (name="NightPrice") 
	public String nightPrice;
	
	@JSONField (name="SetMealPrice") 
	public String setMealPrice;
	
	@JSONField (name="OverKmPrice") 
	public String overKmPrice;
	
	@JSONField (name="OverTimePrice") 
	public String overTimePrice;
		
	@JSONField (name="CostTime") 
	public String costTime;
	
	@JSONField (name="CostKm") 
	public String costKm;
	
	@JSONField (name="GuaranteeRate") 
	public String guaranteeRate;
	
	@JSONField (name="Rebate") 
	public String rebate;
	
	@JSONField (name="GuaranteePrice") 
	public String guaranteePrice;
	
	@JSONField (name="TotalPrice") 
	public String totalPrice;
	
	
}
