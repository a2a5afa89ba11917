/*
 * Reads airline records from the main FinalDb database and maps airline codes to names, logo
 * images in assets, and drawable resources. getInstance keeps one lazily made instance and
 * replaces the static context on every call. Each query runs inside a transaction. On any
 * exception it records through DataBaseConfig that FinalDb should not be used and returns the
 * empty list or empty string it started with.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.na517.R;
import com.na517.finaldb.FinalDb;
import com.na517.model.AirLine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AirLineFinalUtil {
	/**
	 * Same name and version as DatabaseFinalDBImpl uses, so both open the same database file.
	 */
	private String mDBName = DataBaseConfig.NA_DATABASE_DB_NAME;
	private int mDBVersion = DataBaseConfig.NA_DATABASE_DB_VERSION;
	private FinalDb mFDb;
	
	private static AirLineFinalUtil mAirLineFinalUtil = null;
	/**
	 * Set only by getInstance; the preference flag and the asset lookup use it, so an instance
	 * made with the public constructor depends on an earlier getInstance call.
	 */
	private static Context mContext = null;
	
	public AirLineFinalUtil(Context context) {
		mFDb = FinalDb.create(context, mDBName, false, mDBVersion, new FinalDb.DbUpdateListener() {
			
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
			}
		});
	}
	
	public static AirLineFinalUtil getInstance(Context context) {
		mContext = context;
		if (mAirLineFinalUtil == null) {
			mAirLineFinalUtil = new AirLineFinalUtil(context);
		}
		
		return mAirLineFinalUtil;
	}
	

	public ArrayList<AirLine> getAllData() {
		ArrayList<AirLine> airs = new ArrayList<AirLine>();
		// setTransactionSuccessful is reached only if the query did not throw, and endTransaction
		// in finally then commits or rolls back.
		mFDb.getDb().beginTransaction();
		try {
			// If findAll throws, airs stays the empty list made above.
			airs = (ArrayList<AirLine>) mFDb.findAll(AirLine.class);
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}

		// Logs the fields of the first record only when at least one was loaded.
		if (airs != null && airs.size() > 0) {
			Log.i("HMY", "AirCode = " + airs.get(0).getMAirCode());
			Log.i("HMY", "AirName = " + airs.get(0).mAirName);
			Log.i("HMY", "AirImg = " + airs.get(0).getMAirImg());
			Log.i("HMY", "fullNameIndex = " + airs.get(0).getMFullNameIndex());
		}
		return airs;
	}
	
	public String getAirNameFromCode(String code) {
		String airName = "";
		mFDb.getDb().beginTransaction();
		try {
			// 转义单引号，防止拼接的查询条件被篡改
			String safeCode = String.valueOf(code).replace("'", "''");
			ArrayList<AirLine> airLines = (ArrayList<AirLine>) mFDb.findAllByWhere(AirLine.class, "aircode = '" + safeCode + "'");
			if (airLines != null && airLines.size() > 0) {
				// When several rows share a code, the last one returned wins.
				airName = airLines.get(airLines.size() - 1).getMAirName();
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}

		return airName;
	}
	
	public String getAirFullNameFromCode(String code) {
		String airName = "";
		mFDb.getDb().beginTransaction();
		try {
			// 转义单引号，防止拼接的查询条件被篡改
			String safeCode = String.valueOf(code).replace("'", "''");
			ArrayList<AirLine> airLines = (ArrayList<AirLine>) mFDb.findAllByWhere(AirLine.class, "aircode = '" + safeCode + "'");
			if (airLines != null && airLines.size() > 0) {
				// Same lookup as getAirNameFromCode, but returns the mFullNameIndex field.
				airName = airLines.get(airLines.size() - 1).mFullNameIndex;
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);// 设置不使用FinalDb
		} finally {
			mFDb.getDb().endTransaction();
		}

		return airName;
	}
	
	/**
	 * Loads "<code>.png" from assets; a missing file or a failed decode is caught and gives null.
	 */
	public Bitmap getInputStreamFromAssets(String code) {
		Bitmap tempBitmap = null;
		AssetManager assetManager = mContext.getResources().getAssets();
        try {
			String fileName = code + ".png";
			InputStream inputStream = assetManager.open(fileName);
			tempBitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return tempBitmap;
	}
	

	/**
	 * Builds a new code-to-drawable map on each call; a few codes map to the literal 1 rather than
	 * an R.drawable id.
	 */
	public static HashMap<String, Integer> getAirLineInfo() {
		HashMap<String, Integer> mAirLineMap = new HashMap<String, Integer>();
		mAirLineMap.put("3U", R.drawable.cd);
		mAirLineMap.put("8L", R.drawable.xp);
		mAirLineMap.put("BK", R.drawable.bk);
		mAirLineMap.put("CA", R.drawable.ca);
		mAirLineMap.put("CN", R.drawable.cn);
		mAirLineMap.put("CZ", R.drawable.cz);
		mAirLineMap.put("EU", R.drawable.eu);
		mAirLineMap.put("FM", R.drawable.fm);
		mAirLineMap.put("G5", R.drawable.g5);
		mAirLineMap.put("GJ", R.drawable.gj);
		mAirLineMap.put("GS", R.drawable.gs);
		mAirLineMap.put("HO", R.drawable.ho);
		mAirLineMap.put("HU", R.drawable.hu);
		mAirLineMap.put("JD", R.drawable.jd);
		mAirLineMap.put("JR", R.drawable.jr);
		mAirLineMap.put("KN", R.drawable.kn);
		mAirLineMap.put("KY", R.drawable.ky);
		mAirLineMap.put("MF", R.drawable.mf);
		mAirLineMap.put("MU", R.drawable.mu);
		mAirLineMap.put("NS", R.drawable.ns);
		mAirLineMap.put("PN", R.drawable.pn);
		mAirLineMap.put("SC", R.drawable.sc);
		mAirLineMap.put("TV", R.drawable.tv);
		mAirLineMap.put("VD", 1);
		mAirLineMap.put("XO", 1);
		mAirLineMap.put("YI", R.drawable.yi);
		mAirLineMap.put("YF", 1);
		mAirLineMap.put("ZH", R.drawable.zh);
		mAirLineMap.put("DZ", R.drawable.dz);
		mAirLineMap.put("DR", R.drawable.dr);
		mAirLineMap.put("QW", R.drawable.qw);
		mAirLineMap.put("UQ", R.drawable.uq);
		mAirLineMap.put("9H", R.drawable.h9);
		mAirLineMap.put("A6", R.drawable.a6);
		mAirLineMap.put("GT", R.drawable.gt);
		return mAirLineMap;
	}

}
