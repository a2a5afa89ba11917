/*
 * Opens the car database na517_car.db at schema version 10 and makes its city, airport and
 * history_city tables, all of whose columns are TEXT. onCreate and onUpgrade both go through
 * createTables, and each of its statements uses IF NOT EXISTS, so running it on a database that
 * already has the tables leaves them and their rows as they are.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarDbHelper extends SQLiteOpenHelper {
    public CarDbHelper(Context context) {
        this(context, "na517_car.db", null, 10);
    }
    public CarDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Also run on upgrade, where a table that already exists keeps its old column set, because IF
     * NOT EXISTS does not alter it.
     */
    private void createTables(SQLiteDatabase db) {
        // 酒店订单表的建表语句只被格式化，并未执行
        String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT　PRIMARY　KEY　,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
                "t_hotel_order",
                "orderId",
                "name",
                "time",
                "price",
                "status",
                "createTime"
        );

        String cityCreateSql = "CREATE TABLE IF NOT EXISTS city (jpy TEXT,ename TEXT,cname TEXT,send TEXT,receive TEXT,time TEXT)";
        db.execSQL(cityCreateSql);

        String airportCreateSql = "CREATE TABLE IF NOT EXISTS airport (cityName TEXT,cityEngName TEXT,airportCode TEXT,airportName TEXT,terminalCode TEXT,terminalLng TEXT,terminalLat TEXT)";
        db.execSQL(airportCreateSql);


        String historyCityCreateSql = "CREATE TABLE IF NOT EXISTS history_city (jpy TEXT,ename TEXT,cname TEXT,send TEXT,receive TEXT,time TEXT)";
        db.execSQL(historyCityCreateSql);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Clears every t_zone row, when that table exists, before making any missing tables. Rows in city, airport and
     * history_city are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Counting sqlite_master entries of type table named t_zone tells whether that table
        // exists, so the delete runs only when it does.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{"t_zone"}) > 0) {
            db.delete("t_zone", null, null);
        }
        createTables(db);
    }
}
