/*
 * Maps City objects to and from rows with only the cname and code columns, the shape DatabaseImpl
 * uses for hotcitys. Other City fields keep their defaults on read and are not written on store.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.response.City;

public class HotCityDatabaseBuilder implements DatabaseBuilder<City> {

	private static final String CNAME = "cname";
	private static final String CODE = "code";

	@Override
	public City build(Cursor c) {

		int cnameIndex = c.getColumnIndex(CNAME);
		int codeIndex = c.getColumnIndex(CODE);

		City city = new City();
		city.cname = c.getString(cnameIndex);
		city.code = c.getString(codeIndex);
		return city;
	}

	@Override
	public ContentValues deconstruct(City t) {

		ContentValues values = new ContentValues();
		values.put(CNAME, t.cname);
		values.put(CODE, t.code);
		return values;
	}
}
