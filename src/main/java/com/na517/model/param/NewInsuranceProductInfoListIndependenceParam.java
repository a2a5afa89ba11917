/*
 * Request for a page of insurance product info. Keys buyDeptId and parterId are lowercase as
 * spelled, while the others are capitalized, and PageIndex and PageSize are sent as Strings.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewInsuranceProductInfoListIndependenceParam implements Serializable{
	private static final long serialVersionUID = 1L;
	@JSONField(name = "AppVersion")
	public String AppVersion;
	@JSONField(name = "buyDeptId")
	public String buyDeptId;
	@JSONField(name = "parterId")
	public String parterId;
	
	/**
	 * 当前页数
	 */
	@JSONField(name = "PageIndex")
	public String pageIndex;
	/**
	 * 每一页大小
	 */
	@JSONField(name = "PageSize")
	public String pageSize;
}
