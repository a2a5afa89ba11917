/*
 * Opens na517_hotel.db at schema version 6 and creates the order and check-in person tables, both
 * on first open and on every upgrade.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

public class HotelDatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "na517_hotel.db";
	private static final int DB_VERSION = 6;

	/**
	 * Built from the platform data directory and the package name; when that directory is "/data",
	 * this gives "/data/data/<package>/databases/".
	 */
	public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases" + File.separator;

	public HotelDatabaseHelper(Context context, String name,
							   SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public HotelDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Checks sqlite_master first, so t_zone rows are cleared only when that table exists;
		// deleting from a missing table would throw.
		if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{"t_zone"}) > 0) {
			db.delete("t_zone", null, null);
		}
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS lets upgrades rerun this safely. orderId is the primary key, so two orders
		// with the same id cannot both be stored.
		final String createOrderTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
				"t_hotel_order", "orderId", "name", "time",
				"price", "status", "createTime");
		db.execSQL(createOrderTableSql);
		final String createCheckInPersonTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY)",
				"t_hotel_check_in_person", "name");
		db.execSQL(createCheckInPersonTableSql);
	}
}
