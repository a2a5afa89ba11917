/*
 * Stores hotel order summaries in the t_hotel_order table of HotelDatabaseHelper's database,
 * converting them with HotelOrderDatabasBuilder. Each method opens and closes its own database
 * handle. Failures are printed and swallowed, so reads return empty or partial results instead of
 * throwing.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.HotelOrderSimple;
import com.na517.util.LogUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDatabaseImpl implements HotelOrderDatabase {
	private HotelDatabaseHelper mHelper;

	public HotelOrderDatabaseImpl(Context context) {
		mHelper = new HotelDatabaseHelper(context);
	}

	@Override
	public void insert(HotelOrderSimple orderSimple) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getReadableDatabase();
			ContentValues value = new HotelOrderDatabasBuilder().deconstruct(orderSimple);
			db.insert("t_hotel_order", null, value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	@Override
	public void update(List<HotelOrderSimple> ordersSimple) {
		SQLiteDatabase db = null;
		try {
			db = mHelper.getWritableDatabase();
			// Status updates for all orders share one transaction; an exception in any update
			// skips setTransactionSuccessful, and endTransaction then rolls back every change in
			// the batch.
			db.beginTransaction();
			for (int i = 0, length = ordersSimple.size(); i < length; i++) {
				ContentValues cvalue = new ContentValues();
				cvalue.put("status", ordersSimple.get(i).status);
				// Only the status column changes; an orderId with no matching row updates nothing
				// and raises no error.
				db.update("t_hotel_order", cvalue, "orderId=?", new String[]{ordersSimple.get(i).orderId});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	@Override
	public ArrayList<HotelOrderSimple> getAll() {
		ArrayList<HotelOrderSimple> ordersSimple = new ArrayList<HotelOrderSimple>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mHelper.getReadableDatabase();
			// Newest first by createTime, which the builder sets when the order is inserted.
			c = db.rawQuery("select * from t_hotel_order order by createTime desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					HotelOrderSimple orderSimple;
					orderSimple = new HotelOrderDatabasBuilder().build(c);
					ordersSimple.add(orderSimple);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return ordersSimple;
	}

	@Override
	public String getAllOrderId() {
		StringBuilder ordersId = new StringBuilder();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mHelper.getReadableDatabase();
			c = db.rawQuery("select orderId from t_hotel_order order by createTime desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					// Each id is followed by a comma; for ids A and B the builder holds "A,B,".
					ordersId.append(c.getString(c.getColumnIndex("orderId"))).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		String ids = ordersId.toString();
		LogUtils.d("YL",ids);
		// Drops the trailing comma, so "A,B," becomes "A,B"; with no rows the string stays empty.
		if (!StringUtils.isEmpty(ids) && ids.endsWith(",")) {
			// 去掉最后一个","
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
}
