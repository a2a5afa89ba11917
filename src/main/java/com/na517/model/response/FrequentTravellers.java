/*
 * Binds the frequent traveller reply: the Passenger list with a total count, a last-modified time
 * string and an integer availability flag.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;

import java.util.ArrayList;

/**
 * 常用联系人列表
 *
 */
public class FrequentTravellers
{
	@JSONField (name="FrequentTravellerList") 
	public ArrayList<Passenger> frequentTravellerList;
	@JSONField (name="TotalCount") 
	public int totalCount;
	@JSONField (name="LastModifyTime") 
	public String lastModifyTime;
	@JSONField (name="IsAvailable") 
	public int isAvailable;
}
