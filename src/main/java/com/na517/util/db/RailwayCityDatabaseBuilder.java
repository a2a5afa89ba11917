/*
 * Converts railway city data between cursor rows and RailwayCity objects. build and deconstruct
 * use the cityName, pinyin and shortPinyin columns, and deconstruct adds the current time as
 * addTime. simplebuild reads a row whose columns are stationName, pinYin and shortPinyin into the
 * same three fields.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.RailwayCity;

public class RailwayCityDatabaseBuilder implements DatabaseBuilder<RailwayCity> {
	public static final String CITYNAME = "cityName";
	public static final String PINYIN = "pinyin";
	public static final String SHORTPY = "shortPinyin";
	public static final String ADDTIME = "addTime";

	/**
	 * Column names for rows read by simplebuild; S_SHORT_PINYIN has the same text as SHORTPY, so
	 * both layouts share that column.
	 */
	public static final String S_STATION_NAME = "stationName";
	public static final String S_PINYIN = "pinYin";
	public static final String S_SHORT_PINYIN = "shortPinyin";

	@Override
	public RailwayCity build(Cursor c) {
		int cityNameIndex = c.getColumnIndex(CITYNAME);
		int pinyinIndex = c.getColumnIndex(PINYIN);
		int shortpyIndex = c.getColumnIndex("shortPinyin");
		RailwayCity rCity = new RailwayCity();
		rCity.cityName = c.getString(cityNameIndex);
		rCity.pinyin = c.getString(pinyinIndex);
		rCity.shortPinyin = c.getString(shortpyIndex);
		return rCity;
	}

	@Override
	public ContentValues deconstruct(RailwayCity t) {
		ContentValues cvalue = new ContentValues();
		cvalue.put(CITYNAME, t.cityName);
		cvalue.put(PINYIN, t.pinyin);
		cvalue.put(SHORTPY, t.shortPinyin);
		// addTime is written here, but build never reads it back.
		cvalue.put(ADDTIME, System.currentTimeMillis());
		return cvalue;
	}

	public RailwayCity simplebuild(Cursor c) {
		int cityNameIndex = c.getColumnIndex(S_STATION_NAME);
		int pinyinIndex = c.getColumnIndex(S_PINYIN);
		int shortpyIndex = c.getColumnIndex(S_SHORT_PINYIN);
		RailwayCity rCity = new RailwayCity();
		rCity.cityName = c.getString(cityNameIndex);
		rCity.pinyin = c.getString(pinyinIndex);
		rCity.shortPinyin = c.getString(shortpyIndex);
		return rCity;
	}
}
