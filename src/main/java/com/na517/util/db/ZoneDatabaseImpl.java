/*
 * Saves and loads Zone rows in the t_zone table through HotelDatabaseHelper2, converting them with
 * ZoneDatabaseBuilder. insert writes the whole list inside one transaction, and get returns the
 * zones whose cityId matches. Both methods close the database before returning, and both print and
 * swallow errors.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Zone;

import java.util.ArrayList;
import java.util.List;

public class ZoneDatabaseImpl implements ZoneDatabase {
	private HotelDatabaseHelper2 mHelper;

	public ZoneDatabaseImpl(Context context) {
		mHelper = new HotelDatabaseHelper2(context);
	}

	@Override
	public void insert(List<Zone> zones) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			// setTransactionSuccessful is reached only if the loop finishes without throwing;
			// otherwise endTransaction rolls back every row from this call. A row rejected by a
			// constraint makes insert return -1 without throwing, so that row is skipped and the
			// rest still commit.
			db.beginTransaction();
			int size = zones.size();
			for (int i = 0; i < size; i++) {
				ContentValues values = new ZoneDatabaseBuilder().deconstruct(zones.get(i));
				db.insert("t_zone", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The inTransaction check avoids ending a transaction that never began, for example
			// when getWritableDatabase throws.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	@Override
	public ArrayList<Zone> get(String cityId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<Zone> zones = new ArrayList<Zone>();
		try {
			db = mHelper.getReadableDatabase();
			db.beginTransaction();
			// cityId is bound as a parameter, and the result is an empty list when no zone has
			// that id.
			cursor = db.rawQuery("select * from t_zone where cityId=?", new String[] { cityId });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Zone zone = new ZoneDatabaseBuilder().build(cursor);
					zones.add(zone);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
		return zones;
	}
}
