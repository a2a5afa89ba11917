/*
 * Reads and writes city data in the main database through FinalDb: all, domestic or foreign
 * cities, hot cities, and a lookup by name. It also returns up to three recent cities kept in
 * preferences. The one instance comes from getInstance, which also refreshes the static context
 * used for preferences. Most calls run in a transaction, and a failure sets the DataBaseConfig
 * switch to false and returns the empty list.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.FinalDb;
import com.na517.model.HotCitys;
import com.na517.model.response.City;
import com.na517.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFinalDBImpl {
	/**
	 * FOREIGN and INTERNAL are compared as text with the country column; ALL is never compared and
	 * only selects the unfiltered query.
	 */
	private static final int FOREIGN = 0;
	private static final int INTERNAL = 1;
	private static final int ALL = 3;
	private static DatabaseFinalDBImpl mInstance = null;
	private String mDBName = DataBaseConfig.NA_DATABASE_DB_NAME;
	private int mDBVersion = DataBaseConfig.NA_DATABASE_DB_VERSION;
	private static Context mContext = null;
	
	private FinalDb mFDb;
	/**
	 * Private, so instances come only from getInstance.
	 */
	private DatabaseFinalDBImpl(Context context) {
		mFDb = FinalDb.create(context, mDBName, false, mDBVersion, new FinalDb.DbUpdateListener() {
			
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
			}
		});
	}
	
	public static DatabaseFinalDBImpl getInstance(Context context) {
		mContext = context;
		if (mInstance == null) {
			mInstance = new DatabaseFinalDBImpl(context);
		}
		
		return mInstance;
	}

	public ArrayList<City> getAllCities() {
		return getCities(ALL);
	}

	public ArrayList<City> getInternalCities() {
		return getCities(INTERNAL);
	}

	public ArrayList<City> getForeignCities() {
		return getCities(FOREIGN);
	}

	private ArrayList<City> getCities(int country) {
		ArrayList<City> cities = new ArrayList<City>();
		mFDb.getDb().beginTransaction();
		try {
			// For example, INTERNAL builds the condition country = '1', while ALL reads every row.
			cities = (ArrayList<City>) (country == ALL ? mFDb.findAll(City.class)
					: mFDb.findAllByWhere(City.class, "country = '" + country + "'"));
			Log.i("HMY", "getCities, cities.size() == " + cities.size());
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}

		return cities;
	}

	/**
	 * Reads three fixed preference slots, first to third, and adds each whose name is not empty,
	 * so the list has zero to three cities in slot order; the database is not touched.
	 */
	public ArrayList<City> getHistoryCities() {
		SPUtils spUtils = new SPUtils(mContext,"history_city");
		ArrayList<City> historys = new ArrayList<City>();
		City city = null;
		String name = spUtils.getValue("firstcity", "");
		String code = spUtils.getValue("firstcode", "");
		// Made before the check but added only when the first name is not empty.
		city = new City();

		if (!"".equals(name)) {
			city.cname = name;
			city.code = code;
			historys.add(city);
		}
		name = spUtils.getValue("secondcity", "");
		code = spUtils.getValue("secondcode", "");
		if (!"".equals(name)) {
			city = new City();
			city.cname = name;
			city.code = code;
			historys.add(city);
		}
		name = spUtils.getValue("thirdcity", "");
		code = spUtils.getValue("thirdcode", "");
		if (!"".equals(name)) {
			city = new City();
			city.cname = name;
			city.code = code;
			historys.add(city);
		}
		return historys;
	}

	public ArrayList<City> getHotCities() {
		ArrayList<City> city = new ArrayList<City>();
		mFDb.getDb().beginTransaction();
		try {
			// Only cname and code are copied from each hot-city row into the returned City
			// objects.
			ArrayList<HotCitys> citys = (ArrayList<HotCitys>) mFDb.findAll(HotCitys.class);
			for (int i = 0; i < citys.size(); i++) {
				City cityItem = new City();
				cityItem.cname = citys.get(i).cname;
				cityItem.code = citys.get(i).code;
				city.add(cityItem);
			}
			
			Log.i("HMY", "getHotCities, cities.size() == " + city.size());
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}

		return city;
	}

	/**
	 * Runs without a transaction or catch, so a query error reaches the caller; when nothing
	 * matches it returns an empty City rather than null.
	 */
	public City getCity(String cnname) {
		// 转义单引号，防止拼接的查询条件被篡改
		String safeName = String.valueOf(cnname).replace("'", "''");
		List<City> cities = mFDb.findAllByWhere(City.class, "cname = '" + safeName + "'");
		if (cities != null && cities.size() > 0) {
			return cities.get(0);
		} else {
			return new City();
		}
	}

	/**
	 * 批量插入热门城市
	 */
	public void insertHotCities(List<City> citys) {
		// Copies into HotCitys first; all saves then share one transaction, so an exception rolls
		// back every row in this batch.
		ArrayList<HotCitys> hotcitys = new ArrayList<HotCitys>();
		for (int i = 0; i < citys.size(); i++) {
			HotCitys cities = new HotCitys();
			cities.cname = citys.get(i).cname;
			cities.code = citys.get(i).code;
			hotcitys.add(cities);
		}

		mFDb.getDb().beginTransaction();
		try {
			for (int i = 0; i < hotcitys.size(); i++) {
				mFDb.save(hotcitys.get(i));
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}
	}
	
	/**
	 * The only synchronized method, so two deletes through one instance cannot run at the same
	 * time.
	 */
	public synchronized void deleteHotCities() {
		mFDb.getDb().beginTransaction();
		try {
			mFDb.deleteAll(HotCitys.class);
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}
	}
	
}
