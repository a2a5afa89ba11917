/*
 * Single-process SQLite cache for log entries and key/value settings, built on LogDatabaseHelper.
 * One zero-length lock array guards both singleton creation and every operation. It also
 * serializes use of the shared database field. Each write and query opens the writable database,
 * does its work in a transaction where one is used, and then closes and nulls the field. getConfig
 * only closes its cursor. Query and write errors are caught and printed or ignored, so callers get
 * defaults, empty results or no change instead of exceptions.
 */
package com.na517.log.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：本地SQLite数据库缓存
 */

public final class LogDatabase {

    //单例
    private static LogDatabase instance = null;

    /**
     * Monitor for every method. saveConfig calls hasConfigKey while holding it, which works
     * because Java monitors are reentrant.
     */
    private static byte[] lock = new byte[0];

    private SQLiteOpenHelper helper;

    /**
     * Shared connection field, set by each public method before use. hasConfigKey depends on its
     * caller having set it.
     */
    private SQLiteDatabase database;

    private LogDatabase(Context context) {
        this.helper = LogDatabaseHelper.getInstance(context);
    }

    /**
     * Double-checked creation. Only the first caller's context is passed to the helper.
     */
    public static LogDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LogDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询配置key是否存在
     *
     * @param key
     * @return
     */
    private boolean hasConfigKey(String key) {
        // Any query failure is swallowed and reported as false. saveConfig then takes the insert
        // path.
        synchronized (lock) {
            boolean success = false;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select key from config where key=?", new String[]{key});
                if (cursor != null) {
                    // Exactly one row means present. If a key had two rows, the count would be 2,
                    // the result false, and saveConfig would insert a third.
                    if (cursor.getCount() == 1) {
                        success = true;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return success;
        }

    }

    /**
     * 查询日志
     *
     * @return
     */
    public final JSONArray queryLogs() {
        synchronized (lock) {
            JSONArray result = new JSONArray();
            Cursor cursor = null;
            try {
                database = helper.getWritableDatabase();
                // Returns at most 20 rows in table order. Callers remove uploaded rows by id with
                // deleteLogs before the next batch.
                cursor = database.rawQuery("SELECT * FROM log limit 20 offset 0", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject();
                        json.put("id", cursor.getInt(cursor.getColumnIndex("_id")));
                        json.put("content", cursor.getString(cursor.getColumnIndex("content")));
                        result.put(json);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The connection is closed and the field nulled so the next method opens a fresh
                // one.
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
            return result;
        }
    }

    /**
     * 保存Key与Value
     *
     * @param key
     * @param value
     */
    public final void saveConfig(String key, String value) {
        synchronized (lock) {
            try {
                database = helper.getWritableDatabase();
                database.beginTransaction();
                // Update when the key exists, otherwise insert, both inside the transaction begun
                // above.
                if (hasConfigKey(key)) {
                    ContentValues values = new ContentValues();
                    values.put("value", value);
                    database.update("config", values, "key=?", new String[]{key});
                } else {
                    // The bare VALUES list depends on the config column order key, value from
                    // LogDatabaseHelper.
                    database.execSQL("INSERT INTO config VALUES(?, ?)", new String[]{key, value});
                }

                // Without this mark, endTransaction in finally rolls the change back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The transaction is ended only when one was begun on an open connection.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 插入日志
     *
     * @param jsonObject
     */
    public final void insertLog(JSONObject jsonObject) {
        synchronized (lock) {
            try {
                database = helper.getWritableDatabase();
                database.beginTransaction();
                // Passing null for _id lets AUTOINCREMENT assign the next id.
                database.execSQL("INSERT INTO log VALUES(null, ?)", new Object[]{jsonObject.toString()});
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 批量插入日志
     *
     * @param logs
     */
    public final void insertLogs(JSONArray logs) {
        synchronized (lock) {
            try {
                database = helper.getWritableDatabase();
                // All rows share one transaction, so a failure on any element rolls back the whole
                // batch.
                database.beginTransaction();
                int len = logs.length();
                for (int i = 0; i < len; i++) {
                    database.execSQL("INSERT INTO log VALUES(null, ?)", new Object[]{logs.get(i)});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 删除日志
     *
     * @param ids
     */
    public final void deleteLogs(int... ids) {
        synchronized (lock) {
            // Opened outside the try, so a failure to open propagates to the caller.
            database = helper.getWritableDatabase();
            StringBuilder idStr = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                idStr.append(ids[i]);
                if (i < ids.length - 1) {
                    idStr.append(",");
                }
            }
            try {
                // The ids are ints joined by commas. For example, 3, 7, 9 gives "in (3,7,9)". No
                // transaction is used.
                String sql = "delete from log where _id in (" + idStr.toString() + ")";

                database.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 根据key查询值
     *
     * @param key
     * @return
     */
    public final String getConfig(String key, String defaultValue) {
        synchronized (lock) {
            String value = defaultValue;
            Cursor cursor = null;
            // Unlike the other public methods, only the cursor is closed here; the connection
            // stays open in the field.
            database = helper.getWritableDatabase();
            try {
                cursor = database.rawQuery("select value from config where key=?", new String[]{key});
                if (cursor != null) {
                    // The first matching row wins. With no row or an error the default is
                    // returned, so getConfig("awren_time", "30") gives "30".
                    if (cursor.moveToNext()) {
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return value;
        }
    }
}
