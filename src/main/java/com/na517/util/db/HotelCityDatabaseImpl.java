/*
 * Stores and reads hotel cities through HotelDatabaseHelper, using the hotel_city, history_city
 * and hot_city tables. Each method opens its own database handle and closes it in a finally block,
 * so no connection state is kept between calls. Rows become HotelCity objects through
 * HotelCityDatabaseBuilder. History writes go through HotelHistoryCityDatabaseBuilder, whose
 * timestamp drives the ordering in getHistoryCities. Errors are printed and swallowed, so reads
 * return what they gathered and writes return quietly.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.HotelCity;

import java.util.ArrayList;
import java.util.List;

public class HotelCityDatabaseImpl implements HotelCityDatabase {
    /**
     * One helper shared by every method; each call takes a fresh handle from it and closes that
     * handle before returning.
     */
    private HotelDatabaseHelper mDbHelper;

    public HotelCityDatabaseImpl(Context context) {
        mDbHelper = new HotelDatabaseHelper(context);
    }

    @Override
    public void insertCities(ArrayList<HotelCity> cities) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // All inserts share one transaction: if any step throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch, leaving hotel_city unchanged.
        db.beginTransaction();
        try {
            for (int i = 0, length = cities.size(); i < length; i++) {
                ContentValues value = new HotelCityDatabaseBuilder().deconstruct(cities.get(i));
                db.insert("hotel_city", null, value);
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
    public ArrayList<HotelCity> getAllCities() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ArrayList<HotelCity> cities = new ArrayList<HotelCity>();
        try {
            Cursor c = db.rawQuery("select * from hotel_city", null);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        HotelCity city = new HotelCityDatabaseBuilder().build(c);
                        cities.add(city);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
            // The list is returned even when the cursor is null or reading stops early, so callers
            // get an empty or partial list rather than null.
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
            return cities;
        } finally {
            db.close();
        }
    }

    @Override
    public ArrayList<HotelCity> getHistoryCities() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ArrayList<HotelCity> cities = new ArrayList<HotelCity>();
        try {
            // Sorts by time, newest first, and keeps at most three rows, so only the three most
            // recently saved cities come back.
            Cursor c = db.rawQuery("select * from history_city order by time desc limit 3", null);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        // Mapped with HotelCityDatabaseBuilder, which reads six columns and leaves
                        // the city's time field unset.
                        HotelCity city = new HotelCityDatabaseBuilder().build(c);
                        cities.add(city);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
            return cities;
        } finally {
            db.close();
        }
    }

    @Override
    public void insertHistoryCity(HotelCity city) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            // Looks up an existing history row by city name; String.valueOf turns a null name into
            // the text "null", so the query still runs.
            Cursor c = db.rawQuery("select * from history_city where cname = ?",
                    new String[]{String.valueOf(city.cname)});
            HotelCity tempCity = null;
            try {
                if (c != null && c.moveToNext()) {
                    tempCity = new HotelCityDatabaseBuilder().build(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The history builder stamps the current time, so both branches refresh the row's time
            // and move this city to the front of getHistoryCities.
            ContentValues value = new HotelHistoryCityDatabaseBuilder().deconstruct(city);
            // Upsert by name: saving a city that is already in history_city updates its row
            // instead of adding a second row with the same cname.
            if (tempCity == null) {
                db.insert("history_city", null, value);
            } else {
                db.update("history_city", value, "cname=?", new String[]{city.cname});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void insertHotCities(List<HotelCity> cities) {

    }

    @Override
    public ArrayList<HotelCity> getHotCities() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ArrayList<HotelCity> cities = new ArrayList<HotelCity>();
        try {
            Cursor c = db.rawQuery("select * from hot_city", null);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        HotelCity city = new HotelCityDatabaseBuilder().build(c);
                        cities.add(city);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
            return cities;
        } finally {
            db.close();
        }
    }

    @Override
    public void deleteHotCities() {

    }

    @Override
    public HotelCity getCity(String cname) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        HotelCity tempCity = null;
        try {
            // Yields the first hotel_city row whose cname matches, or null when nothing matches or
            // the query throws.
            Cursor c = db.rawQuery("select * from hotel_city where cname = ?", new String[]{String.valueOf(cname)});
            try {
                if (c != null && c.moveToNext()) {
                    tempCity = new HotelCityDatabaseBuilder().build(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return tempCity;
    }
}
