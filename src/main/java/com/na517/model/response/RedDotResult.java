/*
 * Carries a list of RedDot items from "RedPointList" together with a long value from
 * "RedPointTime".
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.RedDot;

import java.io.Serializable;
import java.util.List;

public class RedDotResult implements Serializable{

	/**
	 * Java serialization checks this fixed id, so changing it makes earlier serialized forms fail
	 * to load.
	 */
	private static final long serialVersionUID = -2907979525151631840L;

	@JSONField(name = "RedPointList")
	public List<RedDot> RedPointList;
	
	@JSONField(name = "RedPointTime")
	public long RedPointTime;
}
