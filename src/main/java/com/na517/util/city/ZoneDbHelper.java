/*
 * Opens na517_hotel1.db at version 1 with two tables of the same shape, t_zone and
 * t_business_area. Each table holds a zone ID as primary key, a zone name and the owning city ID.
 * BusinessAreaDataSource reads t_business_area by cityId.
 */
package com.na517.util.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.na517.util.PackageUtils;

import java.io.File;

public class ZoneDbHelper extends SQLiteOpenHelper {
    private final static String DB_NAME = "na517_hotel1.db";
    private final static int DB_VERSION = 1;
    /**
     * Composed from the data directory path and the package name; the database itself is opened by
     * DB_NAME.
     */
    public final static String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + File.separator
            + PackageUtils.getPackageName() + File.separator + "databases"
            + File.separator;
    /**
     * Uses the fixed name and version and passes a null cursor factory.
     */
    public ZoneDbHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public ZoneDbHelper(Context context, String dbName,
                           SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, dbName, factory, dbVersion);
    }

    private void createTables(SQLiteDatabase db) {
        String tableSql = String
                .format("CREATE TABLE IF NOT EXISTS %s (%s TEXT\u3000PRIMARY\u3000KEY\u3000,%s TEXT,%s TEXT)",
                        "t_zone",
                        "zoneId",
                        "zoneName",
                        "cityId");
        db.execSQL(tableSql);

        String table2Sql = String
                .format("CREATE TABLE IF NOT EXISTS %s (%s TEXT\u3000PRIMARY\u3000KEY\u3000,%s TEXT,%s TEXT)",
                        "t_business_area",
                        "zoneId",
                        "zoneName",
                        "cityId");
        db.execSQL(table2Sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading empties t_zone, then recreates any missing table; t_business_area keeps its
        // rows because IF NOT EXISTS leaves an existing table alone.
        db.delete("t_zone", null, null);
        createTables(db);
    }
}
