/*
 * Stores CarCity records in the city and history_city tables of the database opened by
 * CarDatabaseHelper, converting each object to and from a row with CarCityDatabaseBuilder. Every
 * public method takes a database from the shared helper, does its work and closes that database in
 * a finally block, so no connection is held between calls. Exceptions are caught and printed
 * rather than thrown: writes give up silently, and reads return whatever they gathered, an empty
 * list or null.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.hotel.CarCity;

import java.util.ArrayList;
import java.util.List;

public class CarCityDatabaseImpl implements CarCityDatabase {

	private CarDatabaseHelper mDbHelper;

	public CarCityDatabaseImpl(Context context) {
		mDbHelper = new CarDatabaseHelper(context);
	}

	@Override
	public void insertCities(List<CarCity> cities) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int size = cities.size();
			for (int i = 0; i < size; i++) {
				CarCity g = cities.get(i);
				ContentValues cv = new CarCityDatabaseBuilder().deconstruct(g);
				db.insert("city", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void insertHistoryCity(CarCity city) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		try {
			// String.valueOf means a null cname is matched as the text "null" rather than bound as
			// null.
			Cursor c = db.rawQuery("select * from history_city where cname = ?",
					new String[] { String.valueOf(city.cname) });
			CarCity temp = null;
			if (c != null && c.moveToNext()) {
				temp = new CarCityDatabaseBuilder().build(c);
			}
			if (c != null) {
				c.close();
			}
			ContentValues values = new CarCityDatabaseBuilder()
					.deconstruct(city);
			if (null == temp) {
				db.insert("history_city", null, values);
			} else {
				String whereClause = "cname=?";
				String whereArg[] = { city.cname };
				db.update("history_city", values, whereClause,
						whereArg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public ArrayList<CarCity> getAllCities() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ArrayList<CarCity> cities = new ArrayList<CarCity>();
		try {
			Cursor c = db.rawQuery("select * from city", null);
			if (c != null) {
				try {
					// A failure while building one row ends the loop but keeps the cities already
					// added, and the cursor is still closed.
					while (c.moveToNext()) {
						CarCity city = new CarCityDatabaseBuilder().build(c);
						cities.add(city);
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
		return cities;
	}

	@Override
	public ArrayList<CarCity> getHistoryCities() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ArrayList<CarCity> cities = new ArrayList<CarCity>();
		try {
			Cursor c = db.rawQuery("select * from history_city"
					+ " order by time desc limit 3", null);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						CarCity city = new CarCityDatabaseBuilder().build(c);
						cities.add(city);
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
		return cities;
	}

	@Override
	public CarCity getCity(String cname) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		CarCity city = null;
		try {
			Cursor c = db.rawQuery("select * from city where cname = ?",
					new String[] { String.valueOf(cname) });
			if (c != null) {
				if (c.moveToNext()) {
					city = new CarCityDatabaseBuilder().build(c);
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return city;
	}

	@Override
	public void insertHotCities(List<CarCity> hotCities) {

	}

	@Override
	public void deleteHotCities() {
	}
}
