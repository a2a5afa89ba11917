/*
 * Converts HotelBusinessArea objects to and from rows with cityId, zoneId and zoneName columns.
 * Columns are matched by name, so the query's column order does not matter.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.HotelBusinessArea;

public class HotelBusinessAreaDatabaseBuilder implements
		DatabaseBuilder<HotelBusinessArea> {

	private static final String CITY_ID = "cityId";
	private static final String ZONE_ID = "zoneId";
	private static final String ZONE_NAME = "zoneName";

	@Override
	public HotelBusinessArea build(Cursor c) {

		int idIndex = c.getColumnIndex(CITY_ID);
		// nameIndex holds the position of the zoneId column. The zone name is read through
		// zNameIndex.
		int nameIndex = c.getColumnIndex(ZONE_ID);
		int zNameIndex = c.getColumnIndex(ZONE_NAME);

		HotelBusinessArea city = new HotelBusinessArea();
		city.cityId = c.getString(idIndex);
		city.zoneId = c.getString(nameIndex);
		city.zoneName = c.getString(zNameIndex);

		return city;
	}

	@Override
	public ContentValues deconstruct(HotelBusinessArea t) {

		ContentValues values = new ContentValues();
		values.put(CITY_ID, t.cityId);
		values.put(ZONE_ID, t.zoneId);
		values.put(ZONE_NAME, t.zoneName);

		return values;
	}
}
