/*
 * Stores check-in guest names in the t_hotel_check_in_person table of the database that
 * HotelDbHelper opens. It reads them back as Passenger objects that carry only a name.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Passenger;
import com.na517.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PassengerDaoImpl implements PassengerDao {

    private HotelDbHelper dbHelper;

    public PassengerDaoImpl(Context context) {
        dbHelper = new HotelDbHelper(context);
    }

    @Override
    public ArrayList<Passenger> getPassengers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Passenger> passengers = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A distinct query on the name column alone, so each name comes back once, in whatever
            // order the database yields.
            cursor = db.query(true, "t_hotel_check_in_person",
                    new String[] {"name"}, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Passenger passenger = new Passenger();
                    int nameIndex = cursor.getColumnIndex("name");
                    passenger.name = cursor.getString(nameIndex);
                    passengers.add(passenger);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return passengers;
    }

    @Override
    public void savePassengers(List<Passenger> passengers) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts share one transaction, so they become visible together or not at all.
        db.beginTransaction();
        try {
            for (int i = 0, size = passengers.size(); i < size; i++) {
                Passenger passenger = passengers.get(i);
                // Entries that StringUtils.isEmpty flags are skipped. Saving [A, A] writes A once:
                // the second A hits the primary key, and CONFLICT_REPLACE swaps the row instead of
                // failing.
                if (!StringUtils.isEmpty(passenger.name)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", passengers.get(i).name);
                    db.insertWithOnConflict("t_hotel_check_in_person", null,
                            contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                
            }
            // Reached only if every insert succeeded. On any exception, including one from a null
            // list, endTransaction rolls everything back and the error is only printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
