/*
 * SQLiteOpenHelper for a per-user passenger database, named from the user name plus "_passenger1",
 * at version 3. The t_passenger1 table is created with IF NOT EXISTS both in onCreate and on every
 * open. An older database file therefore also gets the table after opening, while onUpgrade leaves
 * existing tables untouched.
 */
package com.na517.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;

/**
 * @Description 数据库帮助类
 */

public class PassengerDBHelper extends SQLiteOpenHelper {

	public PassengerDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public PassengerDBHelper(Context context) {
		// A different stored user name opens a separate database file.
		this(context, ConfigUtils.getUserName(context)+"_passenger1", null, 3);
		LogUtils.e("HY", "userName:"+ConfigUtils.getUserName(context));
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		String sql = "CREATE TABLE IF NOT EXISTS t_passenger1(name TEXT, qpy TEXT, jpy TEXT, pType INTEGER, idType INTEGER, idNo TEXT, phoneNo TEXT, dataType TEXT, keyId TEXT, modifyTime TEXT)";
		db.execSQL(sql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS t_passenger1(name TEXT, qpy TEXT, jpy TEXT, pType INTEGER, idType INTEGER, idNo TEXT, phoneNo TEXT, dataType TEXT, keyId TEXT, modifyTime TEXT)";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
