/*
 * Opens na517.db at schema version 36 and creates the Other_Msg table. The same createTable runs
 * on first creation and on every upgrade, and because it uses IF NOT EXISTS, an upgrade adds the
 * table when it is missing but never alters one that already exists.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

import java.io.File;

/**
 * 真正的建库操作，负责处理数据库的建立于版本的升级
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "na517.db";
	public static final String ASSETS_NAME = "na517.db";
	private static final int DB_VERSION = 36;
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;

	public DatabaseHelper(Context context, String name,
			CursorFactory factory, int version) {
		// The factory parameter is not passed on; null always goes to the superclass, so the
		// default cursor factory is used.
		super(context, name, null, version);
	}

	public DatabaseHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// 消息表其他消息
			String OtherTable = String
					.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER)",
							"Other_Msg", "notifyID","notifyMsgType", "time", "title",
							"desc","content","isRead");
			LogUtils.d("YL", "Other_Msg: "+OtherTable);
			db.execSQL(OtherTable);
	}
}
