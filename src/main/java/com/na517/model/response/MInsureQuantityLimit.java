/*
 * One quantity limit rule listed in MNewInsuranceProductInfo. It holds a key ID, a begin and an
 * end condition and the limit, all kept as strings from JSON.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MInsureQuantityLimit implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String keyID;
	
	@JSONField(name = "BeginCondition")
	public String beginCondition;
	
	@JSONField(name = "EndDCondition")
	public String endDCondition;
	
	@JSONField(name = "QuantityLimit")
	public String quantityLimit;


}
