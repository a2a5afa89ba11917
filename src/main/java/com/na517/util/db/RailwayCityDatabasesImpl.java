/*
 * Reads and writes railway city rows in the SQLite database opened by RailwayDatabaseHelper.
 * RailwayCityDatabaseBuilder turns cursor rows into RailwayCity objects, and turns a city back
 * into ContentValues for history writes. Every method opens its own database handle and closes it
 * in a finally block before returning, so no connection is held between calls. Failures are
 * printed and swallowed, so the list readers return whatever rows were collected before the error,
 * possibly an empty list.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.RailwayCity;

import java.util.ArrayList;

/**
 * 火车站城市库Impl
 */
public class RailwayCityDatabasesImpl implements RailwayCityDatabases {

	/**
	 * Each method gets a database from this helper and closes that database before returning.
	 */
	private RailwayDatabaseHelper mDBHelper;

	public RailwayCityDatabasesImpl(Context mContext) {
		this.mDBHelper = new RailwayDatabaseHelper(mContext);
	}

	@Override
	public ArrayList<RailwayCity> getAllRailCities() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayCity> rCityList = new ArrayList<RailwayCity>();
		try {
			Cursor c = db
					.rawQuery(
							"select stationName,pinYin,shortPinyin from railway_station",
							null);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						// The station query selects stationName and pinYin rather than the
						// cityName and pinyin columns read by the other methods, and it maps its
						// rows with simplebuild instead of build.
						RailwayCity rCity = new RailwayCityDatabaseBuilder()
								.simplebuild(c);
						rCityList.add(rCity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return rCityList;
	}

	@Override
	public ArrayList<RailwayCity> getHotRailwayCities() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayCity> rCityList = new ArrayList<RailwayCity>();
		try {
			Cursor c = db.rawQuery("select cityName,pinyin,shortPinyin from railway_hotcity", null);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						RailwayCity rCity = new RailwayCityDatabaseBuilder().build(c);
						rCityList.add(rCity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return rCityList;
	}

	@Override
	public ArrayList<RailwayCity> getHistoryRailWayCities() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayCity> rCityList = new ArrayList<RailwayCity>();
		try {
			// The newest rows by addTime come first, so the result holds at most three cities
			// however many history rows exist.
			Cursor c = db.rawQuery(
					"select cityName,pinyin,shortPinyin from history_city order by addTime desc limit 3",
					null);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						RailwayCity rCity = new RailwayCityDatabaseBuilder().build(c);
						rCityList.add(rCity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return rCityList;
	}

	@Override
	public void insertHistoryRailWayCitiy(RailwayCity rCity) {

		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		Cursor c = null;
		try {
			// String.valueOf turns a null city name into the text "null" rather than binding null.
			c = db
					.rawQuery(
							"select cityName,pinyin,shortPinyin from history_city where cityName = ?",
							new String[] { String.valueOf(rCity.cityName) });
			RailwayCity tempCity = null;

			if (c != null && c.moveToNext()) {
				tempCity = new RailwayCityDatabaseBuilder().build(c);
				c.close();
			}
			ContentValues values = new RailwayCityDatabaseBuilder()
					.deconstruct(rCity);
			// This is an upsert keyed by cityName: the first query of a city inserts a row and a
			// repeat overwrites it. For example, choosing the same city twice leaves one row
			// holding the values from the second call.
			if (tempCity == null) {
				db.insert("history_city", null, values);
			} else {
				db.update("history_city", values, "cityName=?",
						new String[] { rCity.cityName });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
	}

	@Override
	public RailwayCity getRailwayCityByCityName(String cityName) {
		
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// This starts as an empty RailwayCity, so callers get a non-null object even when no row
		// matches or the query fails. Callers must check its fields rather than test for null.
		RailwayCity rcity = new RailwayCity();
		
		try {
			Cursor c = db.rawQuery(
					"select cityName,pinyin,shortPinyin from railway_city where cityName = ?",
							new String[] { String.valueOf(cityName) });
			
			if (c != null) {
				try {
					// Only the first matching row is used.
					if (c.moveToNext()) {
						rcity = new RailwayCityDatabaseBuilder().build(c);
					}
				} finally {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return rcity;
	}
}
