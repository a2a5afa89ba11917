/*
 * Converts HotelLocation objects to and from rows of the city and history_city tables, which share
 * the columns jpy, ename, cname, send, receive and time.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.hotel.HotelLocation;
import com.na517.hotel.HotelProductInfo;

public class HotelCityMapper {


    /**
     * Requires city.productList to be non-null, since its two codes fill send and receive. The
     * time column always gets the current time in milliseconds, whatever the object held, and that
     * is what lets history rows be ordered by last save.
     */
    public ContentValues toContentValues(HotelLocation city) {
        ContentValues v = new ContentValues();
        v.put("jpy", city.shortName);
        v.put("ename", city.englishName);
        v.put("cname", city.cityName);
        HotelProductInfo productInfo = city.productList;
        v.put("send", productInfo.primaryCode);
        v.put("receive", productInfo.secondaryCode);
        v.put("time", System.currentTimeMillis());
        return v;
    }

    public HotelLocation toHotelCity(Cursor cur) {
        HotelLocation hotelLocation;

        int jpy = cur.getColumnIndex("jpy");
        int ename = cur.getColumnIndex("ename");
        int cname = cur.getColumnIndex("cname");
        int key_send = cur.getColumnIndex("send");
        int key_receive = cur.getColumnIndex("receive");
        int key_time = cur.getColumnIndex("time");

        hotelLocation = new HotelLocation();
        hotelLocation.shortName = cur.getString(jpy);
        hotelLocation.englishName = cur.getString(ename);
        hotelLocation.cityName = cur.getString(cname);
        HotelProductInfo productInfo = new HotelProductInfo();
        productInfo.primaryCode = cur.getString(key_send);
        productInfo.secondaryCode = cur.getString(key_receive);
        hotelLocation.productList = productInfo;
        // The time column is read back as text into extra.
        hotelLocation.extra = cur.getString(key_time);
        return hotelLocation;
    }

}
