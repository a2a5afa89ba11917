/*
 * Turns a HotelCity into column values for history_city and adds time as the current epoch
 * milliseconds, which getRecentHistoryCities sorts by to find the newest entries.
 */
package com.na517.util.city;

import android.content.ContentValues;

import com.na517.model.HotelCity;

public class HotelCityValuesMapper {
	
	public ContentValues toContentValues(HotelCity city) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("provinceID", city.provinceID);
		contentValues.put("cityID", city.cityID);
		contentValues.put("cname", city.cname);
		contentValues.put("shorthand", city.shorthand);
		contentValues.put("jpy", city.jpy);
		contentValues.put("qyp", city.qyp);
		contentValues.put("time", System.currentTimeMillis());
		return contentValues;
	}
}
