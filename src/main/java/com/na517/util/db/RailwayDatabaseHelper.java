/*
 * Opens the railway SQLite database, named na517_railway.db, at schema version 3, and makes sure
 * the order table exists. onCreate and onUpgrade run the same CREATE TABLE IF NOT EXISTS
 * statement. An upgrade therefore adds the table if it is missing but leaves an existing table and
 * its columns as they were.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

public class RailwayDatabaseHelper extends SQLiteOpenHelper {
	// 数据库路径
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ File.separator + PackageUtils.getPackageName() + File.separator
			+ "databases" + File.separator;
	// 数据库名称
	public static final String DB_NAME = "na517_railway.db";

	public static final String ASSERTS_NAME = "na517_railway.db";

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an older database is
	 * opened.
	 */
	private static final int DB_VERSION = 3;

	public RailwayDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public RailwayDatabaseHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建表
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 升级表
		createTable(db);
	}

	/**
	 * Create Tables <br>
	 * 创建表
	 */
	private void createTable(SQLiteDatabase db) {
		// Most column names come from the RailwayOrderDatabaseBuilder constants, with orderNumber
		// as the text primary key. Because of IF NOT EXISTS, renaming a constant changes only
		// newly created tables, not an existing one.
		String hotelOrderTable = String
				.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
						"t_railway_order",
						RailwayOrderDatabaseBuilder.ORDER_NUMBER,
						RailwayOrderDatabaseBuilder.ORDER_STATUS,
						RailwayOrderDatabaseBuilder.START_STATION,
						RailwayOrderDatabaseBuilder.STOP_STATION,
						RailwayOrderDatabaseBuilder.DEP_TIME,
						RailwayOrderDatabaseBuilder.TRAVEL_TIME,
						RailwayOrderDatabaseBuilder.ARR_TIME,
						"arrDate",
						RailwayOrderDatabaseBuilder.TRIP_NUMBER,
						RailwayOrderDatabaseBuilder.TRAIN_TYPE,
						RailwayOrderDatabaseBuilder.PASSENGERS,
						RailwayOrderDatabaseBuilder.CREATE_ORDER_TIME);
		
	
		db.execSQL(hotelOrderTable);
	}
}
