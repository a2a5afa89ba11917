/*
 * Carries price and policy data for a cabin fare, each field parsed under its capitalized JSON
 * name. Only HighPrice is an int, while LowPrice and the other amounts stay strings, so callers
 * must parse them before comparing or doing arithmetic.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Freight implements Serializable {
	
	
	private static final long serialVersionUID = 1L;

	// == ='SH'则可以采购否则不行"
	@JSONField(name = "IsTrustSupplier")
	public String IsTrustSupplier;

	@JSONField(name = "LowPrice")
	public String LowPrice;

	@JSONField(name = "HighPrice")
	public int HighPrice;
	
	// 读取商编")
	@JSONField(name = "FreightSource")
	public String FreightSource;

	// 固定类型")
	@JSONField(name = "PriceType")
	public String PriceType;
	

	// 完全B2B, 其他给null")
	@JSONField(name = "FullB2BMoney")
	public String FullB2BMoney;

	// 完全BSP,其他给null")
	@JSONField(name = "FullBSPMoney")
	public String FullBSPMoney;

	// "返点类型32完全BSP政策 1完全B2B政策")
	@JSONField(name = "SourceType")
	public String SourceType;

	//"价格来源 35-B2B，36-BSP")
	@JSONField(name = "PriceSource")
	public String PriceSource;

	// "政策号")
	@JSONField(name = "PolicyID")
	public String PolicyID;

	
	

}
