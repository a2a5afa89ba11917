/*
 * Orders HotelCity objects by their searchKey strings, so a sort puts cities in key order; compare
 * casts both arguments, so every element must be a HotelCity.
 */
package com.na517.hotel;

import com.na517.model.HotelCity;

import java.util.Comparator;

/**
 * 首字母比较
 */
public class CityComparator implements Comparator
{
	final HotelCityListActivity activity;
	
	public CityComparator(HotelCityListActivity listActivity)
	{
		activity = listActivity;
	}
	
	/**
	 * 依据首字母进行排序
	 */
	public int compareBySearchKey(HotelCity hotelCity1, HotelCity hotelCity2)
	{
		// String.compareTo compares char values, so the order is case-sensitive, and a null
		// searchKey on either side throws.
		return hotelCity1.searchKey.compareTo(hotelCity2.searchKey);
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareBySearchKey((HotelCity) lhs, (HotelCity) rhs);
	}
}
