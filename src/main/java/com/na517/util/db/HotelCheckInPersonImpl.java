/*
 * Saves Passenger names to t_hotel_check_in_person and returns them as Passenger objects with only
 * name set. Each call opens the database from its HotelDatabaseHelper and closes it in finally.
 * The insert runs in one transaction, and a failure is printed rather than thrown.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Passenger;
import com.na517.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店登记人
 */
public class HotelCheckInPersonImpl implements HotelCheckInPerson {

	private HotelDatabaseHelper mDbHelper;

	public HotelCheckInPersonImpl(Context context) {
		mDbHelper = new HotelDatabaseHelper(context);
	}

	@Override
	public void insert(List<Passenger> cities) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int size = cities.size();
			for (int i = 0; i < size; i++) {
				Passenger g = cities.get(i);
				// Passengers with an empty name are skipped. CONFLICT_REPLACE replaces a row that
				// clashes with a uniqueness constraint instead of failing the statement.
				if (!StringUtils.isEmpty(g.name)) {
					ContentValues cv = new ContentValues();
					cv.put("name", cities.get(i).name);
					db.insertWithOnConflict("t_hotel_check_in_person", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				}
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
	public ArrayList<Passenger> get() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ArrayList<Passenger> cities = new ArrayList<Passenger>();
		try {
			// The leading true asks for SELECT DISTINCT on name, so a name stored more than once
			// comes back once.
			Cursor c = db.query(true, "t_hotel_check_in_person", new String[] { "name" }, null, null, null, null, null, null);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						Passenger city = new Passenger();
						city.name = c.getString(c.getColumnIndex("name"));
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

}
