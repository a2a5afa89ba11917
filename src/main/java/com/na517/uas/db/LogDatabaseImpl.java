/*
 * Persists analytics entries as rows of a SQLite table named log and reads them back grouped by
 * category. add splits the array found under the type's key into one row per element, get rebuilds
 * one array per category, and delete empties the table. Each public method opens the database
 * itself, keeps it in the shared db field and closes it before returning.
 */
package com.na517.uas.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.uas.UasConstants;
import com.na517.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogDatabaseImpl implements LogDatabase {

	private LogDBHelper helper;
	private SQLiteDatabase db;
	public LogDatabaseImpl(Context ctx){
		helper = new LogDBHelper(ctx);
	}
	
	@Override
	public void add(int type, JSONObject log) {
		try {
			db = helper.getWritableDatabase();
			// All inserts of one call share this transaction, so if any insert throws,
			// setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
			db.beginTransaction();
			LogUtils.d("TAG", "数据库插入数据：" + log.toString());
			JSONArray array = new JSONArray();
			// An unknown type leaves the array empty and nothing is inserted; a known type whose
			// key is absent yields null, the next line throws and the catch drops the entry.
			switch(type) {
			case UasConstants.LOG_ERROR://蹦溃日志
				array = log.optJSONArray("errInfo");
				break;
			case UasConstants.LOG_CLICK://事件点击
				array = log.optJSONArray("clickInfo");
				break;
			case UasConstants.LOG_START://启动信息
				array = log.optJSONArray("startInfo");
				break;
			case UasConstants.LOG_ACTIVITY://Activity事件信息
				array = log.optJSONArray("activityInfo");
				break;
			}
			
			LogUtils.d("TAG", "array: " + array.toString());
			int size = array.length();
			for (int i = 0; i < size; i++) {
				// The first column receives null and the other two take the type code and the
				// array element.
				db.execSQL("INSERT INTO log VALUES(null, ?, ?)", new Object[]{type, array.opt(i)});
			}
			db.setTransactionSuccessful();//提交数据
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();	
				db.close();
			}
		}
	}

	@Override
	public JSONObject get() {
		JSONObject logs = new JSONObject();
		try {
			db = helper.getWritableDatabase();
			JSONArray arrayErrors = new JSONArray();
			JSONArray arrayStarts = new JSONArray();
			JSONArray arrayActivitys = new JSONArray();
			JSONArray arrayClicks = new JSONArray();
			Cursor c = query();
			// Each row's content is added as a string, so elements come back as text rather than
			// nested JSON.
			while (c.moveToNext()) {
				int type = c.getInt(c.getColumnIndex("type"));
				String content = c.getString(c.getColumnIndex("content"));
				switch (type) {
				case UasConstants.LOG_ERROR:
					arrayErrors.put(content);
					break;
				case UasConstants.LOG_START:
					arrayStarts.put(content);
					break;
				case UasConstants.LOG_ACTIVITY:
					arrayActivitys.put(content);
					break;
				case UasConstants.LOG_CLICK:
					arrayClicks.put(content);
					break;
				}
			}
			
			// Categories with no rows are left out, so an empty table gives {}.
			if (arrayErrors.length() > 0) {
				logs.put("errInfo", arrayErrors);
				LogUtils.e("TAG", "查询arrayErrors:" + arrayErrors);
			}
			
			if (arrayStarts.length() > 0) {
				logs.put("startInfo", arrayStarts);
				LogUtils.e("TAG", "查询arrayStarts:" + arrayStarts);
			}
			
			if (arrayActivitys.length() > 0) {
				logs.put("activityInfo", arrayActivitys);
				LogUtils.e("TAG", "查询arrayActivitys:" + arrayActivitys);
			}
			
			if (arrayClicks.length() > 0) {
				logs.put("clickInfo", arrayClicks);
				LogUtils.e("TAG", "查询arrayClicks:" + arrayClicks);
			}
			
			c.close();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return logs;
	}

	@Override
	public void delete() {
		// Opened outside the try, so a failure to open reaches the caller instead of being
		// printed.
		db = helper.getWritableDatabase();
		try {
			db.delete("log", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
	
	public Cursor query () {
		// Reads the db field, so it only works while get holds that database open.
		Cursor c = db.rawQuery("SELECT * FROM log", null);
		return c;
	}
}
