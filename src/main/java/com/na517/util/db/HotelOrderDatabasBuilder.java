/*
 * Converts between t_hotel_order rows and HotelOrderSimple objects, using the six columns that
 * HotelDatabaseHelper creates for that table. Writes stamp createTime with the current time, and
 * getAll and getAllOrderId sort by that column.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.HotelOrderSimple;

public class HotelOrderDatabasBuilder implements DatabaseBuilder<HotelOrderSimple> {
	private static final String ORDER_ID = "orderId";
	private static final String NAME = "name";
	private static final String TIME = "time";
	private static final String PRICE = "price";
	private static final String STATUS = "status";
	private static final String CREATE_TIME = "createTime";

	@Override
	public HotelOrderSimple build(Cursor c) {
		int orderIndex = c.getColumnIndex(ORDER_ID);
		int nameIndex = c.getColumnIndex(NAME);
		int timeIndex = c.getColumnIndex(TIME);
		int priceIndex = c.getColumnIndex(PRICE);
		int statusIndex = c.getColumnIndex(STATUS);
		int createIndex = c.getColumnIndex(CREATE_TIME);
		HotelOrderSimple orderSimple = new HotelOrderSimple();
		orderSimple.orderId = c.getString(orderIndex);
		orderSimple.name = c.getString(nameIndex);
		orderSimple.time = c.getString(timeIndex);
		// Read with getInt, so SQLite converts the value stored in this TEXT column to an integer.
		orderSimple.price = c.getInt(priceIndex);
		orderSimple.status = c.getString(statusIndex);
		orderSimple.createTime = c.getString(createIndex);
		return orderSimple;
	}

	@Override
	public ContentValues deconstruct(HotelOrderSimple t) {
		ContentValues cvalue = new ContentValues();
		cvalue.put(ORDER_ID, t.orderId);
		cvalue.put(NAME, t.name);
		cvalue.put(TIME, t.time);
		cvalue.put(PRICE, t.price);
		cvalue.put(STATUS, t.status);
		// Ignores the object's createTime and records the current epoch milliseconds, so the
		// moment of insertion decides the list order.
		cvalue.put(CREATE_TIME, System.currentTimeMillis());
		return cvalue;
	}

}
