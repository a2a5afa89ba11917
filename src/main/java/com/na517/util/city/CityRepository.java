/*
 * Serves domestic, hot, searched and recent cities. The first three read tables in na517.db
 * through OtherMsgDbHelper. Each of those methods opens the database, maps the cursor rows, then
 * closes the cursor and the database before returning. History does not touch the database: it is
 * rebuilt from three fixed name-and-code pairs in the history_city preferences file.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.response.City;
import com.na517.util.GuidePreferences;

import java.util.ArrayList;

/**
 * City source backed by na517.db.
 */
public class CityRepository implements CityDataSource2 {

    private OtherMsgDbHelper dbHelper;
    /**
     * Kept only to open the history_city preferences in getHistoryCities.
     */
    private Context context;
    public CityRepository(Context context) {
        dbHelper = new OtherMsgDbHelper(context);

        this.context = context;
    }

    /**
     * Returns every fcitys row whose country column equals the given value, in the order the
     * database yields them; an empty table or no match gives an empty list rather than null.
     */
    private ArrayList<City> queryCitiesByCountry(int country) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + "fcitys" +" where country = ?", new String[] { String.valueOf(country) });
        ArrayList<City> cities = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                City city = new CityCursorMapper().toCity(cursor);
                cities.add(city);
            }
            cursor.close();
        }
        db.close();
        return cities;
    }

    @Override
    public City findCityByName(String name) {
        // Stays null when no fcitys row has exactly this cname; with several matches only the
        // first row the cursor returns is used. A null name is searched as the text "null".
        City city = null;
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from " + "fcitys"+" where cname = ?", new String[] { String.valueOf(name) });
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    city = new CityCursorMapper().toCity(cursor);
                }
                cursor.close();
            }
            db.close();
        }
        return city;
    }

    @Override
    public ArrayList<City> getDomesticCities() {
        // Country value 1 selects the domestic rows.
        return queryCitiesByCountry(1);

    }

    @Override
    public ArrayList<City> getHistoryCities() {
        // Slots are read in the order first, second, third, and a slot with an empty name is
        // skipped; with only the second and third set, the list has two entries, second first.
        GuidePreferences preferences = new GuidePreferences(context,
                "history_city");

        ArrayList<City> historyCityList = new ArrayList<City>();
        String city1 = preferences.getString("firstcity", "");// 历史记录第一个城市
        String code1 = preferences.getString("firstcode", "");// 历史记录第一个城市编码
        City cityModel1 = new City();

        if (!"".equals(city1)) {
            cityModel1.cname = city1;
            cityModel1.code = code1;
            historyCityList.add(cityModel1);
        }

        String city2 = preferences.getString("secondcity", "");// 历史记录第二个城市
        String code2 = preferences.getString("secondcode", "");// 历史记录第二个城市编码

        if (!"".equals(city2)) {
            City cityModel2 = new City();
            cityModel2.cname = city2;
            cityModel2.code = code2;
            historyCityList.add(cityModel2);
        }

        String city3 = preferences.getString("thirdcity", "");// 历史记录第三个城市
        String code3 = preferences.getString("thirdcode", "");// 历史记录第三个城市编码

        if (!"".equals(city3)) {
            City cityModel3 = new City();
            cityModel3.cname = city3;
            cityModel3.code = code3;
            historyCityList.add(cityModel3);
        }
        return historyCityList;
    }

    @Override
    public ArrayList<City> getHotCities() {
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Hot city rows are mapped with CityMapper, which fills only cname and code.
            Cursor cursor = db.rawQuery("SELECT * from hotcitys", null);
            ArrayList<City> cities = new ArrayList<City>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    City cityModel = new CityMapper().toCity(cursor);
                    cities.add(cityModel);
                }
                cursor.close();
            }
            db.close();
            return cities;
        }
    }
}
