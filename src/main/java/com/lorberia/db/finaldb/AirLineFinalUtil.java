/*
 * Reads airline rows from the shared database through a single FinalDb handle, and also builds two
 * in-memory tables keyed by the two-letter airline code. The lookup methods run inside an SQLite
 * transaction on the handle's database and return an empty list or string when nothing matches.
 * getAirLineInfo maps codes to drawable resource ids and getAirlineTel maps codes to phone
 * numbers. Both are static and need no database.
 */
package com.lorberia.db.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.FinalDb;
import com.lorberia.bean.AirLine;
import com.lorberia.db.DataBaseConfig;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;
import java.util.HashMap;

public class AirLineFinalUtil {
	private FinalDb mFinalDb;
	private String mDBName = DataBaseConfig.NA_DATABASE_DB_NAME;
	private int mDBVersion = DataBaseConfig.NA_DATABASE_DB_VERSION;
	/**
	 * Volatile, so the double-checked test in getInstance sees a fully built instance.
	 */
	private static volatile AirLineFinalUtil mAriLineFinalUtil = null;

	public AirLineFinalUtil(Context mContext) {
		// The listener does nothing on a version change, so raising NA_DATABASE_DB_VERSION runs no
		// schema change here.
		mFinalDb = FinalDb.create(mContext, mDBName, false, mDBVersion,
				new FinalDb.DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
					}
				});
	}

	/**
	 * 获得单例类对象
	 *
	 * @param context
	 * @return
	 */
	public static AirLineFinalUtil getInstance(Context context) {

		// Only the first call builds the instance, and its Context is kept. Contexts passed later
		// are ignored.
		if (mAriLineFinalUtil == null) {
			synchronized (AirLineFinalUtil.class) {
				if (mAriLineFinalUtil == null) {
					mAriLineFinalUtil = new AirLineFinalUtil(context);
				}
			}
		}

		return mAriLineFinalUtil;
	}

	/**
	 * 获取所有的航空公司数据
	 *
	 * @return
	 */
	public ArrayList<AirLine> getAllData() {
		ArrayList<AirLine> tmp = new ArrayList<AirLine>();
		// An exception is printed and swallowed, and the caller then gets the empty list made
		// above.
		try {
			mFinalDb.getDb().beginTransaction();
			tmp = (ArrayList<AirLine>) mFinalDb.findAll(AirLine.class);
			mFinalDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFinalDb.getDb().endTransaction();
		}
		// Logs only the first row as a trace, and only when findAll returned a non-empty list.
		if (tmp != null && tmp.size() > 0) {
			Log.i("dbtrace", "AirCode = " + tmp.get(0).getMAirCode());
			Log.i("dbtrace", "AirName = " + tmp.get(0).getMAirName());
			Log.i("dbtrace", "AirImg = " + tmp.get(0).getMAirImg());
			Log.i("dbtrace", "fullNameIndex = " + tmp.get(0).getMFullNameIndex());
		}
		return tmp;
	}

	/**
	 * 根据航空公司代码获取航空公司简称
	 *
	 * @param airCode
	 *            航空公司代码
	 * @return 航空公司简称
	 */
	public String getAirNameFromCode(String airCode) {
		// Returned unchanged when no row has the code, so callers get an empty string rather than
		// null.
		String airName = "";
		// The transaction is opened here, and endTransaction in the finally block below closes it.
		mFinalDb.getDb().beginTransaction();
		// 单引号转义，防止拼接的查询条件被篡改
		ArrayList<AirLine> tmp = (ArrayList<AirLine>) mFinalDb.findAllByWhere(
				AirLine.class, "aircode='" + String.valueOf(airCode).replace("'", "''") + "'");
		// The single quotes in the code are doubled before it is put into the SQL literal.
		// String.valueOf turns a null code into the text null, so the query looks for
		// aircode='null'.
		try {
			if (tmp != null && tmp.size() > 0) {
				// When several rows share a code, the last one returned wins.
				airName = tmp.get(tmp.size() - 1).getMAirName();
			}
			mFinalDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFinalDb.getDb().endTransaction();
		}
		return airName;
	}

	/**
	 * 根据航空公司代码获取航空公司全称
	 *
	 * @param airCode
	 * @return
	 */
	public String getAirFullNameFromCode(String airCode) {
		ArrayList<AirLine> tmp = null;
		String mAirLineName = "";

		mFinalDb.getDb().beginTransaction();

		try {
			// The same quote doubling is used here as in getAirNameFromCode, so a code like O'X is
			// queried as aircode = 'O''X'.
			tmp = (ArrayList<AirLine>) mFinalDb.findAllByWhere(AirLine.class,
					"aircode = '" + String.valueOf(airCode).replace("'", "''") + "'");
			if (tmp != null && tmp.size() > 0) {
				// The value comes from the row's mFullNameIndex field, taken from the last
				// matching row.
				mAirLineName = tmp.get(tmp.size() - 1).mFullNameIndex;
			}
			mFinalDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFinalDb.getDb().endTransaction();
		}

		return mAirLineName;
	}

	/**
	 * 获取各航空公司Logo
	 */
	public static HashMap<String, Integer> getAirLineInfo(Context mContext) {
		// Builds a new map on each call. A code that is not listed makes get return null, so
		// callers must handle a missing key.
		HashMap<String, Integer> mAirLineMap = new HashMap<String, Integer>();
		// getIdByName looks up the drawable by name in this Context's resources. The name is
		// usually the lower-case code.
		mAirLineMap.put("3U", Na517Resource.getIdByName(mContext, "drawable", "cd"));
		mAirLineMap.put("8L", Na517Resource.getIdByName(mContext, "drawable", "xp"));
		mAirLineMap.put("BK", Na517Resource.getIdByName(mContext, "drawable", "bk"));
		mAirLineMap.put("CA", Na517Resource.getIdByName(mContext, "drawable", "ca"));
		mAirLineMap.put("CN", Na517Resource.getIdByName(mContext, "drawable", "cn"));
		mAirLineMap.put("CZ", Na517Resource.getIdByName(mContext, "drawable", "cz"));
		mAirLineMap.put("EU", Na517Resource.getIdByName(mContext, "drawable", "eu"));
		mAirLineMap.put("FM", Na517Resource.getIdByName(mContext, "drawable", "fm"));
		mAirLineMap.put("G5", Na517Resource.getIdByName(mContext, "drawable", "g5"));
		mAirLineMap.put("GJ", Na517Resource.getIdByName(mContext, "drawable", "gj"));
		mAirLineMap.put("GS", Na517Resource.getIdByName(mContext, "drawable", "gs"));
		mAirLineMap.put("HO", Na517Resource.getIdByName(mContext, "drawable", "ho"));
		mAirLineMap.put("HU", Na517Resource.getIdByName(mContext, "drawable", "hu"));
		mAirLineMap.put("JD", Na517Resource.getIdByName(mContext, "drawable", "jd"));
		mAirLineMap.put("JR", Na517Resource.getIdByName(mContext, "drawable", "jr"));
		mAirLineMap.put("KN", Na517Resource.getIdByName(mContext, "drawable", "kn"));
		mAirLineMap.put("KY", Na517Resource.getIdByName(mContext, "drawable", "ky"));
		mAirLineMap.put("MF", Na517Resource.getIdByName(mContext, "drawable", "mf"));
		mAirLineMap.put("MU", Na517Resource.getIdByName(mContext, "drawable", "mu"));
		mAirLineMap.put("NS", Na517Resource.getIdByName(mContext, "drawable", "ns"));
		mAirLineMap.put("PN", Na517Resource.getIdByName(mContext, "drawable", "pn"));
		mAirLineMap.put("SC", Na517Resource.getIdByName(mContext, "drawable", "sc"));
		mAirLineMap.put("TV", Na517Resource.getIdByName(mContext, "drawable", "tv"));
		// VD, XO and YF get the literal value 1 rather than a looked-up resource id.
		mAirLineMap.put("VD", 1);  //特殊航空公司
		mAirLineMap.put("XO", 1);  //特殊航空公司
		mAirLineMap.put("YI", Na517Resource.getIdByName(mContext, "drawable", "yi"));
		mAirLineMap.put("YF", 1);  //特殊航空公司
		mAirLineMap.put("ZH", Na517Resource.getIdByName(mContext, "drawable", "zh"));
		mAirLineMap.put("DZ", Na517Resource.getIdByName(mContext, "drawable", "dz"));//东海航空Logo
		mAirLineMap.put("DR", Na517Resource.getIdByName(mContext, "drawable", "dr"));//瑞丽航公Logo
		mAirLineMap.put("QW", Na517Resource.getIdByName(mContext, "drawable", "qw"));//青岛航空Logo
		mAirLineMap.put("UQ", Na517Resource.getIdByName(mContext, "drawable", "up"));//乌鲁木齐航空Logo
		// Android resource names must start with a letter, so code 9H uses the drawable named h9.
		mAirLineMap.put("9H", Na517Resource.getIdByName(mContext, "drawable", "h9"));//长安航空Logo
		mAirLineMap.put("A6", Na517Resource.getIdByName(mContext, "drawable", "a6"));//云南祥鹏航空Logo
		mAirLineMap.put("GT", Na517Resource.getIdByName(mContext, "drawable", "gt"));//桂林航空Logo
		return mAirLineMap;
	}

	public static HashMap<String, String> getAirlineTel() {
		// The keys differ from those in getAirLineInfo: GL and FU appear only here, while 9H, A6,
		// GT and others appear only in the logo map.
		HashMap<String, String> telMap = new HashMap<String, String>();

		telMap.put("CA", "95583");
		telMap.put("MU", "95530");
		telMap.put("FM", "95530");
		telMap.put("KN", "95530");

		telMap.put("CZ", "95539");
		telMap.put("HU", "95539");

		telMap.put("SC", "96777");
		telMap.put("ZH", "95080");

		telMap.put("3U", "028-88888888");

		telMap.put("MF", "95557");
		telMap.put("EU", "028-66668888");
		telMap.put("HO", "95520");

		telMap.put("G5", "4006066633");
		telMap.put("BK", "4000668866");
		telMap.put("NS", "96699");
		telMap.put("KN", "95530");

		telMap.put("JD", "95071999");
		telMap.put("JR", "4008680000");
		telMap.put("TV", "4008089188");
		telMap.put("KY", "4008876737");
		telMap.put("PN", "95071095");
		telMap.put("8L", "95071095");
		telMap.put("GS", "95071075");
		telMap.put("GL", "0571-89999999");
		telMap.put("YI", "0871-67116038");

		telMap.put("DZ", "4000-888-666");
		telMap.put("QW", "96630");
		telMap.put("DR", "4000059999");

		telMap.put("FU", "95071666");
		telMap.put("UQ", "95071059");

		return telMap;
	}
}
