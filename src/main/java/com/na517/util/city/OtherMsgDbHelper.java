/*
 * Opens na517.db at version 36 and makes sure its Other_Msg table exists. onCreate and onUpgrade
 * both run the same IF NOT EXISTS statement. An upgrade therefore leaves an existing Other_Msg
 * table and its rows untouched, and it adds nothing else.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

import java.io.File;

/**
 * Helper for na517.db, which holds the Other_Msg table. Opening it at DB_VERSION 36 over an older
 * file runs onUpgrade.
 */
public class OtherMsgDbHelper extends SQLiteOpenHelper {
	private final static String DB_NAME = "na517.db";
	private final static int DB_VERSION = 36;
	public final static String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;


	public OtherMsgDbHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	// the cursor factory is ignored
	public OtherMsgDbHelper(Context context, String dbName,
							SQLiteDatabase.CursorFactory factory, int dbVersion) {
		super(context, dbName, null, dbVersion);
	}


	private void createTable(SQLiteDatabase db) {
		// notifyID is the primary key, so each notification is stored once; notifyMsgType and
		// isRead are integers and the other columns are text.
		String sql = String
				.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER)",
						"Other_Msg",
						"notifyID",
						"notifyMsgType",
						"time",
						"title",
						"desc",
						"content",
						"isRead");
		// Logs the full statement under the YL tag before running it.
		LogUtils.d("YL", "Other_Msg" + ": " + sql);

		db.execSQL(sql);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		createTable(db);
	}
}
