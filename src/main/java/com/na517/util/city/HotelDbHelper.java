/*
 * Opens na517_hotel.db at version 6 and keeps its order table and its check-in person table.
 * Creation and upgrade run the same IF NOT EXISTS statements, so they can run repeatedly without
 * error and do not alter a table that already exists.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

public class HotelDbHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "na517_hotel.db";
	private final static int DB_VERSION = 6;
	/**
	 * Built from the data directory path and the package name; the helper itself opens the
	 * database by DB_NAME.
	 */
	public final static String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;

	public HotelDbHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	public HotelDbHelper(Context context, String dbName,
                         SQLiteDatabase.CursorFactory factory, int dbVersion) {
		super(context, dbName, factory, dbVersion);
	}

	private void createTables(SQLiteDatabase db) {
		String tableSql = String
				.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
						"t_hotel_order",
						"orderId",
						"name",
						"time",
						"price",
						"status",
						"createTime");
		db.execSQL(tableSql);
		
		// name is the primary key, so each guest name appears at most once; PassengerDaoImpl
		// relies on this to replace duplicates instead of adding them.
		String checkInTablSql = String
				.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY)",
						"t_hotel_check_in_person",
						"name");
		db.execSQL(checkInTablSql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// Both tables here are created with IF NOT EXISTS, so on upgrade their existing rows and
		// columns stay as they are. t_zone is emptied only when that table exists.
		if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{"t_zone"}) > 0) {
			db.delete("t_zone", null, null);
		}
		createTables(db);
	}
}
