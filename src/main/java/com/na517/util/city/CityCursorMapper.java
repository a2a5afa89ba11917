package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.response.City;

/**
 * 城市信息数据转换
 */
public class CityCursorMapper {
    /**
     * The caller must position the cursor on a row whose columns include all nine names read here;
     * isap and country are read as ints and the rest as strings.
     */
    public City toCity(Cursor cur) {
        int key_cname = cur.getColumnIndex("cname");
        int key_ename = cur.getColumnIndex("ename");
        int key_qpy = cur.getColumnIndex("qpy");
        int key_jpy = cur.getColumnIndex("jpy");
        int key_code = cur.getColumnIndex("code");
        int key_isap = cur.getColumnIndex("isap");
        int key_airport = cur.getColumnIndex("airport");
        int key_searchKey = cur.getColumnIndex("searchKey");
        int key_country = cur.getColumnIndex("country");
        City city = new City();
        city.cname = cur.getString(key_cname);
        city.ename = cur.getString(key_ename);
        city.qyp = cur.getString(key_qpy);
        city.jpy = cur.getString(key_jpy);
        city.code = cur.getString(key_code);
        city.isap = cur.getInt(key_isap);
        city.airport = cur.getString(key_airport);
        city.searchKey = cur.getString(key_searchKey);
        city.country = cur.getInt(key_country);
        return city;
    }
}
