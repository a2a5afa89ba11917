/*
 * Turns the cursor's current row into a City by copying the cname and code columns by name; the
 * caller moves and closes the cursor.
 */
package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.response.City;

public class CityMapper {
    public City toCity(Cursor cursor) {

        int cnameIndex = cursor.getColumnIndex("cname");
        int codeIndex = cursor.getColumnIndex("code");
        City city = new City();
        city.cname = cursor.getString(cnameIndex);
        city.code = cursor.getString(codeIndex);
        return city;
    }
}
