/*
 * Converts hotel city data between a cursor row and a HotelCity object. build copies six text
 * columns from the cursor's current row into a new HotelCity, and deconstruct writes the same six
 * fields under the same column names, so a stored city reads back with equal values.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.HotelCity;

public class HotelCityDatabaseBuilder implements DatabaseBuilder<HotelCity> {
    /**
     * Column names shared by build and deconstruct; QPY holds "qyp", and both directions must
     * match the table's spelling for a round trip.
     */
    private static final String PRIVINCEID = "provinceID";
    private static final String CITYID = "cityID";
    private static final String CNAME = "cname";
    private static final String SHORTHAND = "shorthand";
    private static final String JPY = "jpy";
    private static final String QPY = "qyp";

    /**
     * Reads only the row the cursor already points at and never moves it; a column absent from the
     * query gives index -1, and getString then fails.
     */
    @Override
    public HotelCity build(Cursor c) {
        final int provinceIDIndex = c.getColumnIndex(PRIVINCEID);
        final int cityIDIndex = c.getColumnIndex(CITYID);
        final int cnameIndex = c.getColumnIndex(CNAME);
        final int shorthandIndex = c.getColumnIndex(SHORTHAND);
        final int jpyIndex = c.getColumnIndex(JPY);
        final int qypIndex = c.getColumnIndex(QPY);
        HotelCity hotelCity = new HotelCity();
        hotelCity.provinceID = c.getString(provinceIDIndex);
        hotelCity.cityID = c.getString(cityIDIndex);
        hotelCity.cname = c.getString(cnameIndex);
        hotelCity.shorthand = c.getString(shorthandIndex);
        hotelCity.jpy = c.getString(jpyIndex);
        hotelCity.qyp = c.getString(qypIndex);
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
        return cvalue;
    }
}
