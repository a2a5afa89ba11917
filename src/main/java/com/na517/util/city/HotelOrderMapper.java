/*
 * Converts hotel order summaries to and from rows of t_hotel_order, matching the columns
 * HotelDbHelper creates.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.HotelOrderSimple;

public class HotelOrderMapper {
	
	public ContentValues toContentValues(HotelOrderSimple order){
		ContentValues contentValues = new ContentValues();
		contentValues.put("orderId", order.orderId);
		contentValues.put("name", order.name);
		contentValues.put("time", order.time);
		contentValues.put("price", order.price);
		contentValues.put("status", order.status);
		// createTime is set to the moment of conversion, not the order's own createTime, so saving
		// an order again refreshes it.
		contentValues.put("createTime", System.currentTimeMillis());
		
		return contentValues;
	}
	
	public HotelOrderSimple toHotelOrderSimple(Cursor cursor){
		int orderIdIndex = cursor.getColumnIndex("orderId");
		int nameIndex = cursor.getColumnIndex("name");
		int timeIndex = cursor.getColumnIndex("time");
		int priceIndex = cursor.getColumnIndex("price");
		int statusIndex = cursor.getColumnIndex("status");
		int createTimeIndex = cursor.getColumnIndex("createTime");
		
		HotelOrderSimple orderSimple = new HotelOrderSimple();
		
		// Columns are found by name, so the table's column order does not matter.
		orderSimple.orderId = cursor.getString(orderIdIndex);
		orderSimple.name = cursor.getString(nameIndex);
		orderSimple.time = cursor.getString(timeIndex);
		// price is the one field read as an int; the others come back as strings.
		orderSimple.price = cursor.getInt(priceIndex);
		orderSimple.status = cursor.getString(statusIndex);
		orderSimple.createTime = cursor.getString(createTimeIndex);
				
		return orderSimple;
	}
}
