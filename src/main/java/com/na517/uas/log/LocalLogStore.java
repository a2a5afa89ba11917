/*
 * Stores analytics log entries in the SQLite table "log" through a LogDBHelper, and can empty that
 * table. insertLogs picks the JSON array for the given type from the payload and writes each
 * element as its own row in one transaction. clear deletes every row. Each call opens a writable
 * database into the shared database field and closes it again in finally.
 */
package com.na517.uas.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.uas.db.LogDBHelper;
import com.na517.uas.UasConstants;
import com.na517.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalLogStore implements LogStore {
	
	private LogDBHelper helper;
	private SQLiteDatabase database;
	
	public LocalLogStore(Context context){
		helper = new LogDBHelper(context);
	}

	@Override
	public void clear() {
		database = helper.getWritableDatabase();

		try {
			// Null selection arguments delete every row of the table.
			database.delete("log", null, null);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null && database.isOpen()) {
		    	database.close();
		    }
		}
	}

	@Override
	public void insertLogs(int type, JSONObject logs) {
		 try {
			 database = helper.getWritableDatabase();
			 database.beginTransaction();
			 LogUtils.d("TAG", "数据库插入数据："+logs.toString());
			 JSONArray array = new JSONArray();
			 // For a type not listed here the empty array stays in place and no rows are written.
			 // If the payload lacks the type's key, optJSONArray returns null, array.toString()
			 // then throws, and the catch ends the transaction without writing anything.
			 switch (type) {
			 case UasConstants.LOG_ERROR:
				 array = logs.optJSONArray("errInfo");
				 break;

			 case UasConstants.LOG_START:
				 array = logs.optJSONArray("startInfo");
				 break;
			 case UasConstants.LOG_CLICK:
				 array = logs.optJSONArray("clickInfo");
				 break;
			 case UasConstants.LOG_ACTIVITY:
				 array = logs.optJSONArray("activityInfo");
				 break;

			 default:
				 break;
			 }
			 LogUtils.d("TAG", "array: "+array.toString());
			 int len = array.length();
			 for(int i =0 ; i < len; i++){
				 // The first column always gets null. The type and one array element are bound to
				 // the second and third values.
				 database.execSQL("INSERT INTO log VALUES(null, ?, ?)", 
						 new Object[]{type, array.opt(i)});
			 }
			 // Without this mark, endTransaction rolls back. An exception on any row skips the
			 // mark, so none of this call's rows are kept.
			 database.setTransactionSuccessful();
		 } catch (Exception e) {
		     e.printStackTrace();
		 } finally {
			 if (database != null && database.isOpen()) {
				 // endTransaction has to run before close, while the connection is still open.
				 database.endTransaction();
				 database.close();
			 }
		 }
	}

}
