/*
 * Converts the cursor's current row into a HotelCity, reading six columns by name as strings. The
 * hotel_city, hot_city and history_city queries all use it, so those rows share these column
 * names; a history row's time column is not read.
 */
package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.HotelCity;

public class HotelCityMapper2 {
	public HotelCity toHotelCity(Cursor cursor) {
		int provinceIDindex = cursor.getColumnIndex("provinceID");
		int cityIDindex = cursor.getColumnIndex("cityID");
		int cnameIndex = cursor.getColumnIndex("cname");
		int shorthandIndex = cursor.getColumnIndex("shorthand");
		int jpyindex = cursor.getColumnIndex("jpy");
		int qypindex = cursor.getColumnIndex("qyp");

		HotelCity city = new HotelCity();
		city.provinceID = cursor.getString(provinceIDindex);
		city.cityID = cursor.getString(cityIDindex);
		city.cname = cursor.getString(cnameIndex);
		city.shorthand = cursor.getString(shorthandIndex);
		city.jpy = cursor.getString(jpyindex);
		city.qyp = cursor.getString(qypindex);

		return city;
	}
}
