/*
 * Stores railway orders in t_railway_order of the railway database: it saves a new order, changes
 * the status of an order by its number, and returns all stored order numbers as one string. Each
 * call opens a database through RailwayDbHelper and closes it before returning.
 */
package com.na517.util.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.RailwayOrder;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

public class OrderCache implements RailwayOrderDao {
    private RailwayDbHelper dbHelper;

    public OrderCache(Context context) {
        this.dbHelper = new RailwayDbHelper(context);
    }

    /**
     * Either argument may be null; only the non-null ones are closed.
     */
    private void closeQuietly(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (cursor != null) {
            cursor.close();
        }
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }
    @Override
    public String getOrderNumbers() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        StringBuilder buffer = new StringBuilder();
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "select orderNumber from t_railway_order order by orderCreatTime desc";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LogUtils.e("HY", "--------"+ cursor.getString(cursor.getColumnIndex("orderNumber")));
                    buffer.append(cursor.getString(cursor.getColumnIndex("orderNumber"))).append("|");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        String text = buffer.toString();
        if (!StringUtils.isEmpty(text)) {
            if (text.endsWith("|")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }

    @Override
    public void saveOrder(RailwayOrder order) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues v = new RailwayOrderConverter().toContentValues(order);
            // orderNumber is the table's primary key, so an order whose number is already stored
            // is not inserted a second time.
            db.insert("t_railway_order", null, v);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(null, db);
        }
    }

    @Override
    public void updateOrderStatus(RailwayOrder order, int orderStatus) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update t_railway_order set orderStatus= ? where  orderNumber= ? ";
        try {
            // Matches on orderNumber using order.orderID, the same field saveOrder writes into
            // that column; when no row matches, nothing changes.
            db.execSQL(sql, new Object[]{orderStatus, order.orderID});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(null, db);
        }
    }
}
