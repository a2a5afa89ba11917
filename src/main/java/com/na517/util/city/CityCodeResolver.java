/*
 * Reads hotel cities from the city table of the car database and keeps a history of chosen cities
 * in history_city, with HotelCityMapper converting both ways. Each method opens the database
 * through CarDbHelper, does its one query or write, and closes it in a finally block, so no
 * connection is held between calls. saveHistoryCity stamps the current time on each save, and
 * getRecentCities orders by that time, so the most recently saved cities come first.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.hotel.HotelLocation;

import java.util.ArrayList;

/**
 * Desc:通过城市中文名字，获得一些城市信息
 */
public class CityCodeResolver implements HotelCityDao {
    private CarDbHelper dbHelper;
    public CityCodeResolver(Context context) {
        this.dbHelper = new CarDbHelper(context);
    }

    /**
     * Returns the first row whose cname matches, or null when there is none. Any exception is
     * logged and also gives null.
     */
    public HotelLocation getCityByName(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        HotelLocation hotelLocation = null;
        try {
            // Appending an empty string turns a null key into the text "null", which is then
            // searched for as a name.
            Cursor cur = db.rawQuery("select * from city where cname = ?", new String[]{key + ""});
            if (cur != null && cur.moveToNext()) {
                hotelLocation = new HotelCityMapper().toHotelCity(cur);
            }
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return hotelLocation;
    }

    @Override
    public ArrayList<HotelLocation> getAllCities() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HotelLocation> list = new ArrayList<HotelLocation>();
        try {
            Cursor cur = db.rawQuery("select * from city", null);
            if (cur != null) {
                try {
                    while (cur.moveToNext()) {
                        list.add(new HotelCityMapper().toHotelCity(cur));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

    @Override
    public void saveHistoryCity(HotelLocation city) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            HotelLocation dbCity = null;
            Cursor cur = db.rawQuery("select * from history_city where cname = ?", new String[]{city.cityName + ""});
            if (cur != null && cur.moveToNext()) {
                dbCity = new HotelCityMapper().toHotelCity(cur);
            }
            if (cur != null) {
                cur.close();
            }
            // Built after the lookup, so the time written is the moment of this save. A city whose
            // productList is null makes toContentValues throw, which is logged here, and nothing
            // is written.
            ContentValues v = new HotelCityMapper().toContentValues(city);
            if (dbCity == null) {
                db.insert("history_city", null, v);
            } else {
                db.update("history_city", v, "cname=?", new String[]{city.cityName});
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
    public ArrayList<HotelLocation> getRecentCities() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HotelLocation> list = new ArrayList<HotelLocation>();
        try {
            // 只取最近3条
            Cursor cur = db.rawQuery("select * from history_city order by time desc limit 3", null);
            if (cur != null) {
                try {
                    while (cur.moveToNext()) {
                        list.add(new HotelCityMapper().toHotelCity(cur));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }


}
