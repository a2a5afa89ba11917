/*
 * Reads the business-area rows of one city from the t_business_area table that ZoneDbHelper
 * creates, and turns each row into a HotelBusinessArea through BusinessAreaMapper.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.HotelBusinessArea;

import java.util.ArrayList;

public class BusinessAreaDataSource implements BusinessAreaDao {
	
	private ZoneDbHelper dbHelper;
	
	public BusinessAreaDataSource(Context context) {
		dbHelper = new ZoneDbHelper(context);
	}
	
	@Override
	public ArrayList<HotelBusinessArea> getBusinessAreas(String cityId) {
		Cursor cursor = null;
	    ArrayList<HotelBusinessArea> zones = new ArrayList<HotelBusinessArea>();
	    SQLiteDatabase db = null;
	    try {
	        db = dbHelper.getReadableDatabase();
	        db.beginTransaction();
	        // String.valueOf turns a null cityId into the text "null", so a null argument does not
	        // fail; it matches only rows whose cityId holds that text.
	        cursor = db.rawQuery("select * from " + "t_business_area" + " where cityId = ?",
	        		new String[] { String.valueOf(cityId) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					zones.add(new BusinessAreaMapper().toBusinessArea(cursor));
				}
			}

	    } catch (Exception e) {
	        // Failures in the query are printed and swallowed, so callers get the rows read so
	        // far, or an empty list, instead of an exception.
	        e.printStackTrace();
	    } finally {
	        if (db != null) {
	        	db.endTransaction();
	            db.close();
	        }
	        if(cursor != null){
	            cursor.close();
	        }
	    }
	    return zones;
	}

}
