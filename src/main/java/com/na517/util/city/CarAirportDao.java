/*
 * Looks up the airports of one city in the airport table of the car database and returns them as
 * CarAirport objects, one per row, with CarAirportCursorMapper doing each row.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.CarAirport;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场数据库操作
 */

public class CarAirportDao implements CarAirportDao2 {
    private CarDbHelper dbHelper;

    public CarAirportDao(Context context) {
        this.dbHelper = new CarDbHelper(context);
    }

    /**
     * Opens the database on each call and closes it in the finally block. A failure while reading
     * stops the loop and returns the rows read so far; no match, or a failure before reading,
     * gives an empty list, never null.
     */
    @Override
    public List<CarAirport> getAirportsByCity(String cityName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<CarAirport> list = new ArrayList<CarAirport>();
        try {
            Cursor cur = db.rawQuery("select * from airport where cityName=?", new String[]{cityName});
            if (cur != null) {
                try {
                    while (cur.moveToNext()) {
                        list.add(new CarAirportCursorMapper().toCarAirport(cur));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }
}
