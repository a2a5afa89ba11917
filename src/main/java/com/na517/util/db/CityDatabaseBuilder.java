/*
 * Maps City objects to and from rows that have the nine columns named by these constants, so any
 * table read or written through it needs all of them. build reads the cursor's current row without
 * moving the cursor, and deconstruct emits ContentValues under the same names, so a stored City
 * reads back with the same fields.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.response.City;

public class CityDatabaseBuilder implements DatabaseBuilder<City> {

	private static final String ISAP = "isap";
	private static final String AIRPORT = "airport";
	private static final String CNAME = "cname";
	private static final String ENAME = "ename";
	private static final String JPY = "jpy";
	private static final String CODE = "code";
	private static final String SEARCH_KEY = "searchKey";
	private static final String QPY = "qpy";
	private static final String COUNTRY = "country";

	@Override
	public City build(Cursor c) {
		// Columns are found by name, so the query's column order does not matter. getColumnIndex
		// returns -1 for a column the cursor lacks.
		int cnameIndex = c.getColumnIndex(CNAME);
		int enameIndex = c.getColumnIndex(ENAME);
		int qpyIndex = c.getColumnIndex(QPY);
		int jpyIndex = c.getColumnIndex(JPY);
		int codeIndex = c.getColumnIndex(CODE);
		int isapIndex = c.getColumnIndex(ISAP);
		int airportIndex = c.getColumnIndex(AIRPORT);
		int searchKeyIndex = c.getColumnIndex(SEARCH_KEY);
		int country = c.getColumnIndex(COUNTRY);

		City city = new City();
		city.cname = c.getString(cnameIndex);
		city.ename = c.getString(enameIndex);
		// The qpy column is stored in the field named qyp.
		city.qyp = c.getString(qpyIndex);
		city.jpy = c.getString(jpyIndex);
		city.code = c.getString(codeIndex);
		// isap and country are read as integers. country holds the 1 or 0 that DatabaseImpl
		// filters on.
		city.isap = c.getInt(isapIndex);
		city.airport = c.getString(airportIndex);
		city.searchKey = c.getString(searchKeyIndex);
		city.country = c.getInt(country);
		return city;
	}

	@Override
	public ContentValues deconstruct(City t) {
		ContentValues values = new ContentValues();
		values.put(CNAME, t.cname);
		values.put(ENAME, t.ename);
		values.put(QPY, t.qyp);
		values.put(JPY, t.jpy);
		values.put(CODE, t.code);
		values.put(ISAP, t.isap);
		values.put(AIRPORT, t.airport);
		values.put(SEARCH_KEY, t.searchKey);
		values.put(COUNTRY, t.country);
		return values;
	}
}
