/*
 * Builds a HotelBusinessArea from the cursor's current row, copying cityId, zoneId and zoneName as
 * strings. Columns are found by name, so their order in the table does not matter, and the caller
 * positions the cursor.
 */
package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.HotelBusinessArea;

public class BusinessAreaMapper {
    public HotelBusinessArea toBusinessArea(Cursor cursor) {

        int cityIdIndex = cursor.getColumnIndex("cityId");
        int zoneIdIndex = cursor.getColumnIndex("zoneId");
        int zoneNameIndex = cursor.getColumnIndex("zoneName");
        HotelBusinessArea area = new HotelBusinessArea();
        area.cityId = cursor.getString(cityIdIndex);
        area.zoneId = cursor.getString(zoneIdIndex);
        area.zoneName = cursor.getString(zoneNameIndex);
        return area;
    }
}
