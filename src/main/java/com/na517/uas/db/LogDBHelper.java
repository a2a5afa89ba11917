/*
 * Opens uas_log.db at version 1 and creates the log table on first use; onUpgrade does nothing, so
 * raising the version keeps the existing schema and rows.
 */
package com.na517.uas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 未上传日志的本地库：log(_id, type, content)
 */
public class LogDBHelper extends SQLiteOpenHelper {

	public LogDBHelper(Context context) {
		super(context, "uas_log.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes the statement harmless when the table is already present.
		db.execSQL("CREATE TABLE IF NOT EXISTS log(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
