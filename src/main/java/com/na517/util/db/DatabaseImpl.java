/*
 * Serves City lists and lookups for the Database interface. Every public method except
 * getHistoryCities first asks DataBaseConfig whether the FinalDB store is enabled for the context
 * and, if so, hands the call to the DatabaseFinalDBImpl singleton. Otherwise it queries the fcitys
 * or hotcitys table through DatabaseHelper, opening and closing a connection per call. History is
 * kept apart from both stores, as three name and code pairs read through SPUtils under the
 * history_city name.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.response.City;
import com.na517.util.SPUtils;
import com.na517.util.finaldb.DataBaseConfig;
import com.na517.util.finaldb.DatabaseFinalDBImpl;

import java.util.ArrayList;
import java.util.List;

public class DatabaseImpl implements Database {

	private DatabaseHelper mDbHelper;
	/**
	 * Values matched against the country column of fcitys: 1 selects internal cities, 0 foreign
	 * ones. ALL applies no country filter.
	 */
	private static final int INTERNAL = 1;
	private static final int FOREIGN = 0;
	/**
	 * 3 equals neither country value, so getCities can tell it apart from INTERNAL and FOREIGN.
	 */
	private static final int ALL = 3;
	/**
	 * Kept for the per-call DataBaseConfig check and for SPUtils.
	 */
	private Context mContext;

	public DatabaseImpl(Context context) {
		mDbHelper = new DatabaseHelper(context);
		mContext = context;
	}

	@Override
	public ArrayList<City> getAllCities() {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			return DatabaseFinalDBImpl.getInstance(mContext).getAllCities();
		} else {
			return getCities(ALL);
		}
	}

	@Override
	public ArrayList<City> getInternalCities() {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			return DatabaseFinalDBImpl.getInstance(mContext)
					.getInternalCities();
		} else {
			return getCities(INTERNAL);
		}
	}

	@Override
	public ArrayList<City> getForeignCities() {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			return DatabaseFinalDBImpl.getInstance(mContext).getForeignCities();
		} else {
			return getCities(FOREIGN);
		}
	}

	/**
	 * ALL reads every fcitys row. Any other region is bound as its decimal string for the country
	 * filter, so INTERNAL binds "1" and FOREIGN binds "0".
	 */
	private ArrayList<City> getCities(int region) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		Cursor c = region == ALL ? db.rawQuery("select * from fcitys", null)
				: db.rawQuery("select * from fcitys where country = ?",
				new String[] { String.valueOf(region) });
		ArrayList<City> cities = new ArrayList<City>();
		if (c != null) {
			while (c.moveToNext()) {
				City city = new CityDatabaseBuilder().build(c);
				cities.add(city);
			}
			c.close();
		}
		db.close();
		return cities;
	}

	@Override
	public ArrayList<City> getHistoryCities() {
		SPUtils spUtils = new SPUtils(mContext, "history_city");
		ArrayList<City> cities = new ArrayList<City>();
		String citysname1 = spUtils.getValue("firstcity", "");
		String firstcode = spUtils.getValue("firstcode", "");
		City firstcity = new City();
		if (!"".equals(citysname1)) {
			firstcity.cname = citysname1;
			firstcity.code = firstcode;
			cities.add(firstcity);
		}
		String citysname2 = spUtils.getValue("secondcity", "");
		String secondcode = spUtils.getValue("secondcode", "");
		City secondcity = new City();
		if (!"".equals(citysname2)) {
			secondcity.cname = citysname2;
			secondcity.code = secondcode;
			cities.add(secondcity);
		}
		String citysname3 = spUtils.getValue("thirdcity", "");
		String thirdcode = spUtils.getValue("thirdcode", "");
		City thirdcity = new City();
		if (!"".equals(citysname3)) {
			thirdcity.cname = citysname3;
			thirdcity.code = thirdcode;
			cities.add(thirdcity);
		}
		return cities;
	}

	@Override
	public ArrayList<City> getHotCities() {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			return DatabaseFinalDBImpl.getInstance(mContext).getHotCities();
		} else {
			ArrayList<City> cities = null;
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			Cursor c = db.rawQuery("SELECT * from hotcitys", null);
			cities = new ArrayList<City>();
			if (c != null) {
				while (c.moveToNext()) {
					City city = new HotCityDatabaseBuilder().build(c);
					cities.add(city);
				}
				c.close();
			}
			db.close();
			return cities;
		}
	}

	@Override
	public City getCity(String cname) {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			return DatabaseFinalDBImpl.getInstance(mContext).getCity(cname);
		} else {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			Cursor c = db.rawQuery("select * from fcitys where cname = ?",
					new String[] { String.valueOf(cname) });
			City city = null;
			if (c != null) {
				if (c.moveToNext()) {
					city = new CityDatabaseBuilder().build(c);
				}
				c.close();
			}
			db.close();
			return city;
		}
	}

	@Override
	public void insertHotCities(List<City> hotcities) {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			DatabaseFinalDBImpl.getInstance(mContext).insertHotCities(hotcities);
		} else {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				int size = hotcities.size();
				for (int i = 0; i < size; i++) {
					City g = hotcities.get(i);
					ContentValues cv = new HotCityDatabaseBuilder()
							.deconstruct(g);
					db.insert("hotcitys", null, cv);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	@Override
	public synchronized void deleteHotCities() {
		if (DataBaseConfig.getIsUseFinalDB(mContext)) {
			DatabaseFinalDBImpl.getInstance(mContext).deleteHotCities();
		} else {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			db.delete("hotcitys", null, null);
			db.close();
		}
	}
}
