/*
 * Opens na517_car.db at schema version 10 and creates the city, airport and history_city tables
 * that CarCityDatabaseImpl uses. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the stored version is lower than DB_VERSION, and both end in createTable. Its IF NOT EXISTS
 * statements make it safe to run again on a database that already has the tables.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 真正的建库操作
 */
public class CarDatabaseHelper extends SQLiteOpenHelper {

	// 数据库
	private static final int DB_VERSION = 10;
	private static final String DB_NAME = "na517_car.db";

	public CarDatabaseHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Fixes the file name and version. Raising DB_VERSION is what makes SQLiteOpenHelper call
	 * onUpgrade on installed copies the next time the database is opened.
	 */
	public CarDatabaseHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade only empties t_zone, when that table exists, and then runs createTable again.
		// Because of IF NOT EXISTS, existing tables keep their old columns and rows, so a changed
		// column list never reaches an installed copy.
		if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{"t_zone"}) > 0) {
			db.delete("t_zone", null, null);
		}
		createTable(db);
	}

	/**
	 * Each table gets its own execSQL call because execSQL runs a single statement. city and
	 * history_city are given identical column lists, so a row built for one table fits the other.
	 */
	private void createTable(SQLiteDatabase db) {
		// 酒店订单表
		String hotelTable = String
				.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT　PRIMARY　KEY　,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
						"t_hotel_order", "orderId", "name", "time", "price",
						"status", "createTime");

		// 城市表
		StringBuilder citysql = new StringBuilder();
		// The table has no primary key or unique column, so nothing stops duplicate cities from
		// being stored.
		citysql.append("CREATE TABLE IF NOT EXISTS city (");
		citysql.append("jpy TEXT,");
		citysql.append("ename TEXT,");
		citysql.append("cname TEXT,");
		citysql.append("send TEXT,");
		citysql.append("receive TEXT,");
		citysql.append("time TEXT");
		citysql.append(")");
		String citytable = citysql.toString();
		db.execSQL(citytable);

		// 机场表
		StringBuilder airportSQL = new StringBuilder();
		airportSQL.append("CREATE TABLE IF NOT EXISTS airport (");
		airportSQL.append("cityName TEXT,");
		airportSQL.append("cityEngName TEXT,");
		airportSQL.append("airportCode TEXT,");
		airportSQL.append("airportName TEXT,");
		airportSQL.append("terminalCode TEXT,");
		airportSQL.append("terminalLng TEXT,");
		airportSQL.append("terminalLat TEXT");
		airportSQL.append(")");
		String airporttabele = airportSQL.toString();
		db.execSQL(airporttabele);

		// 查询城市历史记录
		StringBuilder historysql = new StringBuilder();
		historysql.append("CREATE TABLE IF NOT EXISTS history_city (");
		historysql.append("jpy TEXT,");
		historysql.append("ename TEXT,");
		historysql.append("cname TEXT,");
		historysql.append("send TEXT,");
		historysql.append("receive TEXT,");
		historysql.append("time TEXT");
		historysql.append(")");
		String historytabele = historysql.toString();
		db.execSQL(historytabele);

	}

}
