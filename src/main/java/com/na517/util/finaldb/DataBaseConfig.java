/*
 * Holds the file names and version numbers of the app's SQLite databases, and stores a switch that
 * says whether FinalDb should be used. The switch lives in its own SharedPreferences file through
 * SPUtils. When it has never been written it reads as IS_USE_FINALDB. The FinalDb helpers write
 * false to it after any failed query.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.na517.util.PackageUtils;
import com.na517.util.SPUtils;

import java.io.File;

public class DataBaseConfig {
	/**
	 * Prefixes "/data" to the data directory path; when that directory is /data, this gives
	 * /data/data/<package>/databases/.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;

	public static final String NA_DATABASE_ASSETS_NAME = "na517.db";

	public static final String NA_RAILWAY_ASSERTS_NAME = "na517_railway.db";

	/**
	 * The main and message databases share this file name while carrying different version
	 * numbers.
	 */
	public static final String NA_DATABASE_DB_NAME = "na517.db";
	public static final int NA_DATABASE_DB_VERSION = 36;
	/**
	 * 火车票数据库版本
	 */
	public static final String NA_RAILWAY_DB_NAME = "na517_railway.db";
	public static final int NA_RAILWAY_DB_VERSION = 3;

	public static final String NA_CAR_DB_NAME = "na517_car.db";
	public static final int NA_CAR_DB_VERSION = 11;

	public static final String NA_HOTEL_DB_NAME = "na517_hotel.db";
	public static final int NA_HOTEL_DB_VERSION = 6;

	public static final String NA_HOTEL2_DB_NAME = "na517_hotel1.db";
	public static final int NA_HOTEL2_DB_VERSION = 1;

	public static final String NA_MY_MSG_DB_NAME = "na517.db";
	public static final int NA_MY_MSG_DB_VERSION = 15;

	public static final String NA_REDDOT_DB_NAME = "na517_red_dot.db";
	public static final int NA_REDDOT_DB_VERSION = 1;

	public static final String NA_REPATE_ORDER_DB_NAME = "na517_repate.db";
	public static final int NA_REPATE_ORDER_DB_VERSION = 1;

	// 控制是否使用FinalDb进行数据库操作
	public static final boolean IS_USE_FINALDB = true;
	
	/**
	 * 存贮是否使用FinalDb的SharedPreferences
	 */
	private static final String FINALDB_SP = "FINALDB_SP";
	private static final String IS_USE_FINALDB_SP = "IS_USE_FINALDB_SP";
	
	public static boolean getIsUseFinalDB(Context context) {
		SPUtils spUtils = new SPUtils(context, FINALDB_SP);
		// Returns IS_USE_FINALDB when no value has been stored yet.
		boolean isUseFinalDB = spUtils.getValue(IS_USE_FINALDB_SP, IS_USE_FINALDB);
		Log.i("HMY", "isUseFinalDB = " + isUseFinalDB);
		return isUseFinalDB;
	}

	public static void setIsUseFinalDB(Context context, boolean setBoolean) {
		SPUtils spUtils = new SPUtils(context, FINALDB_SP);
		// Overwrites the stored switch; the database helpers call this with false after a failure.
		spUtils.setValue(IS_USE_FINALDB_SP, setBoolean);
	}
}
