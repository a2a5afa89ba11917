/*
 * Reads and writes hotel-city data in the database that HotelDbHelper opens: a lookup by name, the
 * full hotel_city list, the hot_city list, and a recent-history table. saveHistoryCity stamps each
 * saved city with the current time through HotelCityValuesMapper. getRecentHistoryCities orders by
 * that stamp, so saving a city again moves it to the front. Each method opens its own database,
 * closes it in a finally block, and prints query errors rather than rethrowing them.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.HotelCity;

import java.util.ArrayList;

public class HotelCityDaoImpl implements HotelCityDao2 {
	
	private HotelDbHelper dbHelper;
	
	public HotelCityDaoImpl(Context context) {
		dbHelper = new HotelDbHelper(context);
	}
	
	@Override
	public HotelCity findHotelCity(String name) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Stays null when no row has exactly this cname; with several matches only the first
		// returned row is used.
		HotelCity hotelCity = null;
		try {
			Cursor cursor = db.rawQuery("select * from " + "hotel_city" + " where cname = ?",
					new String[] { String.valueOf(name) });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					hotelCity = new HotelCityMapper2().toHotelCity(cursor);
				}
				cursor.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return hotelCity;
	}

	public ArrayList<HotelCity> getAllHotelCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<HotelCity> hotelCities = new ArrayList<HotelCity>();
	    try {
	        cursor = db.rawQuery("select * from " + "hotel_city", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					hotelCities.add(new HotelCityMapper2().toHotelCity(cursor));
				}
			}

	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	        db.close();
	    }
	    return hotelCities;
	}

	public void saveHistoryCity(HotelCity city) {
		// Insert-or-update keyed on cname. The existing row is only probed to choose between
		// insert and update, and its content is replaced by the new values, including a fresh
		// time.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Cursor cursor = db.rawQuery(
						"select * from " + "history_city" + " where cname = ?",
						new String[] { String.valueOf(city.cname) });
			HotelCity existingCity = null;
			if (cursor != null) {
				if (cursor.moveToNext()) {
					existingCity = new HotelCityMapper2().toHotelCity(cursor);
				}
				cursor.close();
			}
			
			ContentValues contentValues = new HotelCityValuesMapper().toContentValues(city);
			if (null == existingCity) {
				db.insert("history_city", null, contentValues);
			} else {
				db.update("history_city", contentValues, "cname=?", new String[]{city.cname});
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
	}

	public ArrayList<HotelCity> getRecentHistoryCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<HotelCity> hotelCities = new ArrayList<HotelCity>();
		try {
			// Newest three by time: after saving A, then B, then A again, A's time is the largest,
			// so the result is A then B.
			cursor = db.rawQuery("select * from history_city order by time desc limit 3", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					hotelCities.add(new HotelCityMapper2().toHotelCity(cursor));
				}
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	        db.close();
	    }
	    return hotelCities;
	}

	public ArrayList<HotelCity> getHotCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<HotelCity> hotelCities = new ArrayList<HotelCity>();
		try {
			// Rows from hot_city, in the order the database returns them.
			cursor = db.rawQuery("select * from hot_city", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					hotelCities.add(new HotelCityMapper2().toHotelCity(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return hotelCities;
	}
	
}
