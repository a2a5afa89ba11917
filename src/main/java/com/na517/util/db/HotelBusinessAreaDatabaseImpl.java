/*
 * Writes business areas to t_business_area and reads them back by cityId, using the
 * HotelDatabaseHelper2 created with each instance. Every call opens the database and closes it in
 * finally. insert writes the whole list in one transaction. get returns the matching rows, or an
 * empty list when none match or the read fails.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.HotelBusinessArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈实现类
 */
public class HotelBusinessAreaDatabaseImpl implements HotelBusinessAreaDatabase {

	private HotelDatabaseHelper2 mHelper;

	public HotelBusinessAreaDatabaseImpl(Context context) {
		mHelper = new HotelDatabaseHelper2(context);
	}

	@Override
	public void insert(List<HotelBusinessArea> cities) {
		// db starts as null so the finally block can tell whether opening the database succeeded
		// before it ends the transaction or closes the database.
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			db.beginTransaction();
			// A null list or an exception from any element skips setTransactionSuccessful, so
			// endTransaction rolls back every row of this call.
			int size = cities.size();
			for (int i = 0; i < size; i++) {
				HotelBusinessArea g = cities.get(i);
				ContentValues cv = new HotelBusinessAreaDatabaseBuilder()
						.deconstruct(g);
				db.insert("t_business_area", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// inTransaction keeps endTransaction from running when beginTransaction was never
			// reached, for example when opening the database threw.
			if (db != null && db.inTransaction())
				db.endTransaction();
			if (db != null)
				db.close();
		}
	}

	@Override
	public ArrayList<HotelBusinessArea> get(String cityId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HotelBusinessArea> citys = new ArrayList<HotelBusinessArea>();
		try {
			db = mHelper.getReadableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery("select * from t_business_area where cityId=?",
					new String[] { cityId });
			if (null != cursor) {
				while (cursor.moveToNext()) {
					HotelBusinessArea d = new HotelBusinessAreaDatabaseBuilder()
							.build(cursor);
					citys.add(d);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.inTransaction())
				db.endTransaction();
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return citys;
	}

}
