/*
 * Opens the railway database na517_railway.db at schema version 3 and makes its t_railway_order
 * table, keyed on orderNumber, with every column TEXT. onCreate and onUpgrade both just run the
 * CREATE TABLE IF NOT EXISTS statement, so an upgrade keeps an existing table and its rows
 * unchanged.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

/**
 * 车票城市库数据库创建
 */
public class RailwayDbHelper extends SQLiteOpenHelper{
    /**
     * Built once when the class loads; if the data directory is /data and the package name is p,
     * the value is /data/data/p/databases/.
     */
    public static final String databasePath = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + PackageUtils.getPackageName() + File.separator
                    + "databases" + File.separator;


    public RailwayDbHelper(Context context) {
        this(context, "na517_railway.db", null, 3);
    }

    public RailwayDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTables(SQLiteDatabase db) {
        // The table name fills the first placeholder and the twelve column names fill the rest in
        // order, orderNumber first.
        String format = String.format("CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY ,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
                "t_railway_order",
                "orderNumber",
                "orderStatus",
                "startStation",
                "stopStation",
                "depTime",
                "depDate",
                "arrTime",
                "arrDate",
                "tripNumber",  //车次
                "trainType",
                "passengers",  //乘客
                "orderCreatTime"
        );
        db.execSQL(format);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }
}
