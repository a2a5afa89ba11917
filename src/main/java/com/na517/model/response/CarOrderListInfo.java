/*
 * Represents one page of a car order listing: paging counters plus the CarOrderBase entries on
 * that page, bound from capitalised JSON keys.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class CarOrderListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "PageIndex")  
	public int PageIndex;
	@JSONField(name = "PageSize")  
	public int PageSize;
	@JSONField(name = "TotalCount")  
	public int TotalCount;	
	
	@JSONField (name="CardOrderType")  
	public String CardOrderType = "";
	
	/**
	 * Stays null rather than empty when the reply has no CarOrderList key, so check it before
	 * iterating or sorting with CarOrderCompare.
	 */
	@JSONField (name="CarOrderList")  
	public ArrayList<CarOrderBase> CarOrderList;
}
