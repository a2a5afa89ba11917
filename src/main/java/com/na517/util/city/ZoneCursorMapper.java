/*
 * Turns the current row of a zone cursor into a Zone, copying the cityId, zoneId and zoneName
 * columns as strings; the caller must already have positioned the cursor on a row.
 */
package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.Zone;

/**
 * 区域信息的转换
 */
public class ZoneCursorMapper {
    public Zone toZone(Cursor cursor) {
        int cityId = cursor.getColumnIndex("cityId");
        int zoneId = cursor.getColumnIndex("zoneId");
        int zoneName = cursor.getColumnIndex("zoneName");

        Zone zone = new Zone();
        zone.cityId = cursor.getString(cityId);
        zone.zoneId = cursor.getString(zoneId);
        zone.zoneName = cursor.getString(zoneName);

        return zone;
    }
}
