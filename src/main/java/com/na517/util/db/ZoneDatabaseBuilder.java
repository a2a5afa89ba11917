/*
 * Converts Zone objects to and from rows with cityId, zoneId and zoneName columns. The same three
 * names are used in both directions, so a deconstructed zone reads back with the same values.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.Zone;

public class ZoneDatabaseBuilder implements DatabaseBuilder<Zone> {

	private static final String CITY_ID = "cityId";
	private static final String ZONE_ID = "zoneId";
	private static final String ZONE_NAME = "zoneName";

	@Override
	public Zone build(Cursor c) {
		// Indexes are looked up by name, so a select * cursor works whatever its column order.
		int cityId = c.getColumnIndex(CITY_ID);
		int zoneId = c.getColumnIndex(ZONE_ID);
		int zoneName = c.getColumnIndex(ZONE_NAME);

		Zone zone = new Zone();
		zone.cityId = c.getString(cityId);
		zone.zoneId = c.getString(zoneId);
		zone.zoneName = c.getString(zoneName);
		return zone;
	}

	@Override
	public ContentValues deconstruct(Zone t) {
		ContentValues values = new ContentValues();
		values.put(CITY_ID, t.cityId);
		values.put(ZONE_ID, t.zoneId);
		values.put(ZONE_NAME, t.zoneName);
		return values;
	}
}
