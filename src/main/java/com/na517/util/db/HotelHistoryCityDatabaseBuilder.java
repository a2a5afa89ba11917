/*
 * Converts between history_city rows and HotelCity objects, matching the plain city builder but
 * with an extra time column. build reads time back into the city. deconstruct always writes the
 * current clock time rather than the city's own time field, which is what lets the most recently
 * saved cities sort first.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.HotelCity;

public class HotelHistoryCityDatabaseBuilder implements DatabaseBuilder<HotelCity> {
    private static final String PRIVINCEID = "provinceID";
    private static final String CITYID = "cityID";
    private static final String CNAME = "cname";
    private static final String SHORTHAND = "shorthand";
    private static final String JPY = "jpy";
    private static final String QPY = "qyp";
    private static final String TIME = "time";

    /**
     * Expects all seven columns, including time; a query missing any of them gives index -1 for
     * that column, and getString then fails.
     */
    @Override
    public HotelCity build(Cursor c) {
        final int provinceIDIndex = c.getColumnIndex(PRIVINCEID);
        final int cityIDIndex = c.getColumnIndex(CITYID);
        final int cnameIndex = c.getColumnIndex(CNAME);
        final int shorthandIndex = c.getColumnIndex(SHORTHAND);
        final int jpyIndex = c.getColumnIndex(JPY);
        final int qypIndex = c.getColumnIndex(QPY);
        final int timeIndex = c.getColumnIndex(TIME);
        HotelCity hotelCity = new HotelCity();
        hotelCity.provinceID = c.getString(provinceIDIndex);
        hotelCity.cityID = c.getString(cityIDIndex);
        hotelCity.cname = c.getString(cnameIndex);
        hotelCity.shorthand = c.getString(shorthandIndex);
        hotelCity.jpy = c.getString(jpyIndex);
        hotelCity.qyp = c.getString(qypIndex);
        hotelCity.time = c.getString(timeIndex);
        return hotelCity;
    }

    @Override
    public ContentValues deconstruct(HotelCity t) {
        ContentValues cvalue = new ContentValues();
        cvalue.put(PRIVINCEID, t.provinceID);
        cvalue.put(CITYID, t.cityID);
        cvalue.put(CNAME, t.cname);
        cvalue.put(SHORTHAND, t.shorthand);
        cvalue.put(JPY, t.jpy);
        cvalue.put(QPY, t.qyp);
        // Stored as epoch milliseconds, so larger values are newer and a descending sort on time
        // lists the latest save first.
        cvalue.put(TIME, System.currentTimeMillis());
        return cvalue;
    }
}
