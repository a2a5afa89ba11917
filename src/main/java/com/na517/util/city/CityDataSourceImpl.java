/*
 * Serves railway cities and stations from the railway database: looks up one city by name, lists
 * all stations, lists hot cities, and keeps a history of chosen cities, of which the three most
 * recent are read back. City rows are built with RailwayCityDatabaseBuilder.build from cityName,
 * pinyin and shortPinyin, and station rows with simplebuild. Each method opens the database
 * through RailwayDbHelper and closes it before returning, so calls share no open connection.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.RailwayCity;
import com.na517.util.db.RailwayCityDatabaseBuilder;

import java.util.ArrayList;

/**
 * 城市或站点数据库操作的方法
 */
public class CityDataSourceImpl implements CityDataSource {

    /**
     * Shared by all methods; a new database handle is opened from it on each call.
     */
    private RailwayDbHelper dbHelper;

    public CityDataSourceImpl(Context context) {
        this.dbHelper = new RailwayDbHelper(context);
    }

    /**
     * Starts from an empty RailwayCity, so a missing name or a failed query returns that empty
     * object rather than null; only a first matching row replaces it.
     */
    @Override
    public RailwayCity getCityByName(String key) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        RailwayCity city = new RailwayCity();
        Cursor cursor = null;
        try {
           // Appending an empty string turns a null key into the text "null" for the query.
           cursor = database.rawQuery("select cityName,pinyin,shortPinyin from railway_city where cityName = ?", new String[]{key + ""});
            if (cursor != null && cursor.moveToNext()) {
                city = new RailwayCityDatabaseBuilder().build(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        return city;
    }

    @Override
    public ArrayList<RailwayCity> getStations() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ArrayList<RailwayCity> list = new ArrayList<RailwayCity>();
        try {
            Cursor cursor = database.rawQuery("select stationName,pinYin,shortPinyin from railway_station", null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(new RailwayCityDatabaseBuilder().simplebuild(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return list;
    }

    @Override
    public void saveHistoryCity(RailwayCity city) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select cityName,pinyin,shortPinyin from history_city where cityName = ?";
            cursor = writableDatabase.rawQuery(sql, new String[]{city.cityName + ""});
            RailwayCity dbCity = null;
            if (cursor != null && cursor.moveToNext()) {
                dbCity = new RailwayCityDatabaseBuilder().build(cursor);
                cursor.close();
            }
            // Built from the argument, not from dbCity; the stored row only decides between insert
            // and update.
            ContentValues contentValues = new RailwayCityDatabaseBuilder().deconstruct(city);
            if (dbCity == null) {
                writableDatabase.insert("history_city", null, contentValues);
            } else {
                writableDatabase.update("history_city", contentValues, "cityName=?", new String[]{city.cityName});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ArrayList<RailwayCity> getHotCities() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ArrayList<RailwayCity> list = new ArrayList<RailwayCity>();
        try {
            Cursor cursor = database.rawQuery("select cityName,pinyin,shortPinyin from railway_hotcity", null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(new RailwayCityDatabaseBuilder().build(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return list;
    }

    @Override
    public ArrayList<RailwayCity> getRecentCities() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ArrayList<RailwayCity> list = new ArrayList<>();
        // Limit 3 with addTime descending gives the three rows with the largest addTime, largest
        // first; with fewer rows, all of them are returned.
        String sql = "select cityName,pinyin,shortPinyin from history_city order by addTime desc limit 3";
        try {
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(new RailwayCityDatabaseBuilder().build(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return list;
    }
}
