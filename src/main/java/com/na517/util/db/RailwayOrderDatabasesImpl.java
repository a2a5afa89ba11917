/*
 * Stores railway orders in the t_railway_order table created by RailwayDatabaseHelper, using
 * RailwayOrderDatabaseBuilder to convert between rows and RailwayOrder objects. Status 1 marks
 * unpaid orders. getNoPayOrders and getOtherOrders split the table on that status, and getOrderId
 * leaves those orders out. Every method that touches the database opens a handle and closes it
 * before returning, so the methods can be called in any order. Errors are printed and swallowed,
 * so lists may come back empty or partial and writes may silently do nothing.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.RailwayOrder;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票辅助类{@link RailwayOrderDatabases}实现类
 */
public class RailwayOrderDatabasesImpl implements RailwayOrderDatabases {

	private RailwayDatabaseHelper mDBHelper;

	public RailwayOrderDatabasesImpl(Context mContext) {
		this.mDBHelper = new RailwayDatabaseHelper(mContext);
	}

	@Override
	public List<RailwayOrder> getAll() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayOrder> orderList = new ArrayList<RailwayOrder>();
		Cursor c = null;
		try {
			// Orders run newest first by orderCreatTime. That column is TEXT, so the ordering
			// compares strings.
			c = db.rawQuery(
					"select * from t_railway_order order by orderCreatTime desc",
					null);
			if (c != null) {
				while (c.moveToNext()) {
					RailwayOrder order = new RailwayOrderDatabaseBuilder().build(c);
					orderList.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(c, db);
		}
		return orderList;
	}

	@Override
	public List<RailwayOrder> getNoPayOrders() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayOrder> orderList = new ArrayList<RailwayOrder>();
		Cursor c = null;
		try {
			// The status 1 is formatted into the SQL text rather than bound as a parameter. SQLite
			// compares it with the stored TEXT value, so "1" matches.
			c = db.rawQuery(String.format(
					"select * from t_railway_order where orderStatus=%s order by orderCreatTime desc", "1"),
					null);
			if (c != null) {
				while (c.moveToNext()) {
					RailwayOrder order = new RailwayOrderDatabaseBuilder()
							.build(c);
					orderList.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(c, db);
		}
		return orderList;
	}

	@Override
	public List<RailwayOrder> getOtherOrders() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ArrayList<RailwayOrder> orderList = new ArrayList<RailwayOrder>();
		Cursor c = null;
		try {
			// Returns rows whose status differs from 1. A row with a NULL status matches neither
			// this query nor getNoPayOrders.
			c = db.rawQuery(String.format(
					"select * from t_railway_order where orderStatus!=%s order by orderCreatTime desc", "1"),
					null);
			if (c != null) {
				while (c.moveToNext()) {
					RailwayOrder order = new RailwayOrderDatabaseBuilder()
							.build(c);
					orderList.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(c, db);
		}
		return orderList;
	}

	@Override
	public void update(RailwayOrder order) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			ContentValues values = new RailwayOrderDatabaseBuilder()
					.deconstruct(order);
			// The match is on orderNumber, the primary key, so at most one row changes. An order
			// that is not yet stored stays unsaved.
			db.update("t_railway_order", values, "orderNumber=?",
					new String[] { order.orderID });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(null, db);
		}
	}

	@Override
	public void insert(RailwayOrder order) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			ContentValues values = new RailwayOrderDatabaseBuilder()
					.deconstruct(order);
			// A second insert with the same order number breaks the primary key.
			// SQLiteDatabase.insert reports that by returning -1 instead of throwing, so the
			// existing row stays as it was.
			db.insert("t_railway_order", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(null, db);
		}
	}

	@Override
	public void delete(RailwayOrder order) {
	}

	@Override
	public void deleteAll() {

	}

	/**
	 * Closes whichever of the two is non-null, which lets the write methods pass null for the
	 * cursor.
	 */
	private void closeDb(Cursor c, SQLiteDatabase db) {
		if (c != null) {
			c.close();
		}
		if (db != null) {
			db.close();
		}
	}

	@Override
	public String getAllOrderId() {
		StringBuilder ordersId = new StringBuilder();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mDBHelper.getReadableDatabase();
			c = db
					.rawQuery(
							"select orderNumber from t_railway_order "
									+ "order by orderCreatTime desc",
							null);
			if(c != null){
				while(c.moveToNext()){
					LogUtils.e("HY","--------" + c.getString(c.getColumnIndex("orderNumber")));
					// Order numbers are joined newest first with '|' after each one, and the
					// trailing separator is trimmed below. For example, rows A then B give "A|B".
					ordersId.append(c.getString(c.getColumnIndex("orderNumber"))).append("|");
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
		// An empty table gives an empty string, which is returned unchanged.
		if(!StringUtils.isEmpty(ids) && ids.endsWith("|")){
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	@Override
	public void updateOrderStatus(RailwayOrder order, int x) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			String sql = "update t_railway_order set orderStatus= ? where  orderNumber= ? ";
			// The values are bound as parameters. Only orderStatus changes, and the other columns
			// keep their values.
			db.execSQL(sql, new Object[]{ Integer.valueOf(x), order.orderID });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(null, db);
		}
	}

	@Override
	public String getOrderId() {
		StringBuilder ordersId = new StringBuilder();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mDBHelper.getReadableDatabase();
			c = db
					.rawQuery(
							"select orderNumber from t_railway_order where orderStatus != 1 "
									+ "order by orderCreatTime desc",
							null);
			if(c != null){
				while(c.moveToNext()){
					LogUtils.e("HY","--------" + c.getString(c.getColumnIndex("orderNumber")));
					ordersId.append(c.getString(c.getColumnIndex("orderNumber"))).append("|");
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
		if(!StringUtils.isEmpty(ids) && ids.endsWith("|")){
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
}
