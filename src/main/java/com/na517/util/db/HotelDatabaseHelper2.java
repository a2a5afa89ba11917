/*
 * Opens a second database file, na517_hotel1.db at version 1, and creates zone and business area
 * tables, each keyed by zoneId and holding a name and a city id.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

public class HotelDatabaseHelper2 extends SQLiteOpenHelper {

	public static final String DB_NAME = "na517_hotel1.db";
	private static final int DB_VERSION = 1;

	public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases" + File.separator;

	public HotelDatabaseHelper2(Context context, String name,
								SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public HotelDatabaseHelper2(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Clears every t_zone row, then reruns createTable, whose IF NOT EXISTS clauses leave
		// existing tables in place.
		db.delete("t_zone", null, null);
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// Both tables use the same column list; the format fills in the table name first, then
		// zoneId, zoneName and cityId in that order.
		final String createZoneTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT　PRIMARY　KEY　,%s TEXT,%s TEXT)",
				"t_zone", "zoneId", "zoneName", "cityId");
		db.execSQL(createZoneTableSql);
		final String createBusinessAreaTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT　PRIMARY　KEY　,%s TEXT,%s TEXT)",
				"t_business_area", "zoneId", "zoneName", "cityId");
		db.execSQL(createBusinessAreaTableSql);
	}
}
