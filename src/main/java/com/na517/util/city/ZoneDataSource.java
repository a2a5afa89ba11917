/*
 * Lists the zones of one city from the t_zone table, opened through ZoneDbHelper, and maps each
 * row with ZoneCursorMapper.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Zone;

import java.util.ArrayList;

/**
 * 区域数据操作
 */
public class ZoneDataSource implements ZoneProvider {
    private ZoneDbHelper zoneDbHelper;

    public ZoneDataSource(Context context) {
        this.zoneDbHelper = new ZoneDbHelper(context);
    }

    @Override
    public ArrayList<Zone> getZonesByCity(String cityId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Zone> list = new ArrayList<Zone>();
        try {
            db = zoneDbHelper.getReadableDatabase();

            // The read runs inside a transaction that is never marked successful, so ending it
            // rolls back; as nothing is written, that only releases it.
            db.beginTransaction();

            cursor = db.rawQuery("select * from t_zone where cityId=?", new String[]{cityId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new ZoneCursorMapper().toZone(cursor));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The checks skip endTransaction when opening the database failed or no transaction
            // began.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }

            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // A failure partway returns the zones read so far; no match gives an empty list.
        return list;
    }
}
