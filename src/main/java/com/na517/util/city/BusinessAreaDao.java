/*
 * Contract for loading the business areas that belong to one city, keyed by city ID.
 */
package com.na517.util.city;

import com.na517.model.HotelBusinessArea;

import java.util.ArrayList;

public interface BusinessAreaDao {
	
	/**
	 * 查所有商圈信息
	 * @param cityId 商圈所属城市ID
	 */
	public ArrayList<HotelBusinessArea> getBusinessAreas(String cityId);
	
}
