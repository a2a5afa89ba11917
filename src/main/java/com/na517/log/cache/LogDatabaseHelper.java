/*
 * Opens the SQLite file log_lib.db at schema version 1 for LogDatabase. It keeps one process-wide
 * helper built with double-checked locking on the class. On first creation it makes a log table
 * with an autoincrementing _id and text content, and a key/value config table with no uniqueness
 * constraint on key.
 */
package com.na517.log.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能：本地缓存数据库
 */

public class LogDatabaseHelper extends SQLiteOpenHelper {

    private static volatile SQLiteOpenHelper instance = null;

    private LogDatabaseHelper(Context context) {
        super(context, "log_lib.db", null, 1);
    }

    public static SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogDatabaseHelper.class) {
                if (instance == null) {
                    instance = new LogDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS log(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS config(key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
