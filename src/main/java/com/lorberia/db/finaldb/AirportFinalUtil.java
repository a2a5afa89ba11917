/*
 * Looks up airport rows by three-letter code or by name in the shared database. Each lookup
 * returns the first matching row, or a blank Airport when none match, so callers never get null.
 */
package com.lorberia.db.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.lorberia.bean.Airport;
import com.lorberia.db.DataBaseConfig;

import java.util.List;

/**
 * 机场表操作工具类
 */
public class AirportFinalUtil {

	private FinalDb mFinalDb;
	private String mDBName = DataBaseConfig.NA_DATABASE_DB_NAME;
	private int mDBVersion = DataBaseConfig.NA_DATABASE_DB_VERSION;
	private static AirportFinalUtil mInstance;

	private AirportFinalUtil(Context mContext) {
		// Unlike the other helpers, this one uses the FinalDb overload that takes
		// DataBaseConfig.DB_PATH as the directory. The upgrade listener does nothing.
		mFinalDb = FinalDb.create(mContext, DataBaseConfig.DB_PATH, mDBName,
				false, mDBVersion, new FinalDb.DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
					}
				});
	}

	/**
	 * The first caller's Context builds the instance, and later calls return that same object.
	 */
	public static AirportFinalUtil getInstance(Context context) {
		if (mInstance == null)
			mInstance = new AirportFinalUtil(context);
		return mInstance;
	}

	/**
	 * 根据当前机场三字码返回机场数据对象
	 * 
	 * @param airportCode
	 * @return
	 */
	public Airport getAirportByCode(String airportCode) {
		Airport airport;
		// Single quotes are doubled for the SQL literal, and a null code becomes the text null. No
		// transaction is opened around this read.
		List<Airport> list = mFinalDb.findAllByWhere(Airport.class,
				"airportCode = '" + String.valueOf(airportCode).replace("'", "''") + "'");
		if (list != null && list.size() > 0) {
			airport = list.get(0);
		} else {
			// A blank Airport stands for no match, so callers must check its fields to tell a miss
			// from a hit.
			airport = new Airport();
		}
		return airport;
	}

	/**
	 * 根据当前机场名称返回机场数据对象
	 * 
	 * @param mAirportName
	 * @return 机场数据对象
	 */
	public Airport getAirportCodeByName(String mAirportName) {

		List<Airport> list = mFinalDb.findAllByWhere(Airport.class,
				"newAirportName = '" + String.valueOf(mAirportName).replace("'", "''") + "'");
		Airport airport;

		if (list != null && list.size() > 0) {
			airport = list.get(0);
		} else {
			airport = new Airport();
		}

		return airport;
	}

}
