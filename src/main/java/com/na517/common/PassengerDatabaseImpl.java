/*
 * Stores passengers in the local SQLite table t_passenger1 or, when DataBaseConfig reports the
 * alternative store is enabled, hands the call straight to PassengerFInalDBImpl; every method
 * checks this except getLastModifyTime. On the SQLite path a method locks the helper, opens a
 * database, runs its statements, prints any caught exception and closes the database before
 * returning, so no connection is kept between calls. Rows are converted with
 * PassengerDatabaseBuilder, and keyId serves as the row identity for updates, deletes and keyed
 * lookups.
 */
package com.na517.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger;
import com.na517.model.SimplePassenger1;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.finaldb.DataBaseConfig;
import com.na517.util.finaldb.PassengerFInalDBImpl;

import java.util.ArrayList;

/**
 * 乘机人数据库操作
 */
public class PassengerDatabaseImpl implements PassengerDatabase {

    /**
     * Gives each method its database, and is also the lock that serializes the database work done
     * through this instance.
     */
    private PassengerDBHelper mDbHelper;
    /**
     * Kept so each call can read the store switch from DataBaseConfig; the switch is read on each
     * call, so a change takes effect on the next one.
     */
    private Context mContext;

    public PassengerDatabaseImpl(Context context) {
        mDbHelper = new PassengerDBHelper(context);
        mContext = context;
    }


    @Override
    public void insert(ArrayList<Passenger> passengers) {
        if (DataBaseConfig.getIsUseFinalDB(mContext)) {
            PassengerFInalDBImpl.getInstance(mContext).insert(passengers);
            return;
        }
        synchronized (mDbHelper) {
            LogUtils.e("TAG", "插入数据" + passengers.size());
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // One transaction covers the whole batch: an exception skips setTransactionSuccessful,
            // so endTransaction rolls back every row inserted so far, and the error is only
            // printed, not rethrown. A constraint failure makes db.insert return -1 instead of
            // throwing, so that row is just skipped.
            db.beginTransaction();
            try {
                int size = passengers.size();
                for (int i = 0; i < size; i++) {
                    ContentValues values = new PassengerDatabaseBuilder().deconstruct(passengers.get(i));
                    db.insert("t_passenger1", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                if (db != null)
                    db.close();
            }
        }
    }


    @Override
    public ArrayList<Passenger> get() {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).get();
        else {
            ArrayList<Passenger> passengers = new ArrayList<Passenger>();
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                Cursor c = null;
                try {
                    // Rows come back sorted by idNo descending; an empty table gives an empty
                    // list, never null.
                    c = db.rawQuery("select * from t_passenger1 Order By idNo Desc ", null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            Passenger p = new PassengerDatabaseBuilder().build(c);
                            passengers.add(p);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs after an exception as well, so an error midway returns the
                    // passengers read up to that point.
                    if (db != null)
                        db.close();
                    if (c != null)
                        c.close();
                }
            }
            return passengers;
        }
    }


    @Override
    public void insert(Passenger passenger) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).insert(passenger);
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // A single insert gets its own transaction, committed only if no exception occurs.
                db.beginTransaction();
                try {
                    ContentValues values = new PassengerDatabaseBuilder().deconstruct(passenger);
                    db.insert("t_passenger1", null, values);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }


    @Override
    public void update(Passenger passenger) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).update(passenger);
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                try {
                    ContentValues values = new PassengerDatabaseBuilder().deconstruct(passenger);
                    // No transaction and no insert fallback: if no row has this keyId nothing
                    // changes, and if several do, they all receive the same values.
                    db.update("t_passenger1", values, "keyId=?", new String[]{passenger.keyId});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
        }
    }

    @Override
    public void delete(Passenger passenger) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).delete(passenger);
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                try {
                    db.delete("t_passenger1", "keyId=?", new String[]{passenger.keyId});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
        }
    }


    @Override
    public void update(ArrayList<Passenger> passengers) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).update(passengers);
        else {
            synchronized (mDbHelper) {
                LogUtils.e("TAG", "更新数据条数：" + passengers.size());
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // All updates share one transaction, so on an exception none of the batch is kept.
                db.beginTransaction();
                try {
                    int size = passengers.size();
                    for (int i = 0; i < size; i++) {
                        ContentValues values = new PassengerDatabaseBuilder().deconstruct(passengers.get(i));
                        // Each row is matched by the keyId of its own list entry, so entries
                        // without a stored row change nothing.
                        db.update("t_passenger1", values, "keyId=?", new String[]{passengers.get(i).keyId});
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    @Override
    public void delete(ArrayList<Passenger> passengers) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).delete(passengers);
        else {
            synchronized (mDbHelper) {
                LogUtils.e("TAG", "删除数据条数：" + passengers.size());
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // No transaction here: each delete commits on its own, so an exception ends the
                // loop but rows already removed stay removed.
                try {
                    try {
                        int size = passengers.size();
                        for (int i = 0; i < size; i++) {
                            int row = db.delete("t_passenger1", "keyId=?", new String[]{passengers.get(i).keyId});
                            LogUtils.e("TAG", "delete row: " + row);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } finally {
                    db.close();
                }
            }
        }
    }


    /**
     * It always reads t_passenger1, whatever the store switch says.
     */
    @Override
    public String getLastModifyTime() {
        String time = "";
        synchronized (mDbHelper) {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            try {
                // MAX compares the stored values, which for text timestamps means string order, so
                // it finds the latest time only when every modifyTime uses one sortable layout
                // such as yyyy-MM-dd HH:mm:ss; an empty table gives one row holding null.
                Cursor cursor = db.rawQuery("SELECT MAX(modifyTime) FROM t_passenger1", null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    time = cursor.getString(0);
                    LogUtils.e("TAG", "Time:=================" + time);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }

            // A null or empty result, as from an empty table, becomes a fixed early timestamp, so
            // the caller always gets a non-empty value.
            if (StringUtils.isEmpty(time)) {
                time = "1900-01-01 00:00:00";
            }

            return time;
        }
    }

    @Override
    public ArrayList<SimplePassenger> getKeyIdAndModifyTime() {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).getKeyIdAndModifyTime();
        else {
            ArrayList<SimplePassenger> passengers = new ArrayList<SimplePassenger>();
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                try {
                    // Selects keyId and then modifyTime in that order, because mbuild reads its
                    // columns by position.
                    Cursor c = db.rawQuery("select keyId,modifyTime from t_passenger1", null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            SimplePassenger p = new PassengerDatabaseBuilder().mbuild(c);
                            passengers.add(p);
                        }
                        c.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
            return passengers;
        }
    }

    @Override
    public String getKeyIdModifyTime() {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).getKeyIdModifyTime();
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                // The query and the closing run outside any try, so an exception here reaches the
                // caller instead of being printed.
                Cursor c = db.rawQuery("select keyId,modifyTime from t_passenger1", null);
                StringBuilder builder = new StringBuilder();
                if (c != null) {
                    while (c.moveToNext()) {
                        // Each row adds keyId*modifyTime and a comma: rows (A1, t1) and (B2, t2)
                        // build A1*t1,B2*t2, before the trailing comma is cut below. A null column
                        // is appended as the text null.
                        builder.append(c.getString(0));
                        builder.append("*");
                        builder.append(c.getString(1));
                        builder.append(",");
                    }
                    c.close();
                }
                db.close();
                String modifyTime = builder.toString();
                // Cuts at the last comma, which is the separator after the final row; an empty
                // table yields an empty string.
                if (!StringUtils.isEmpty(modifyTime)) {
                    modifyTime = modifyTime.substring(0, builder.toString().lastIndexOf(","));
                } else {
                    modifyTime = "";
                }
                return modifyTime;
            }
        }
    }

    @Override
    public String getModifyTime() {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).getModifyTime();
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                // Joins like getKeyIdModifyTime but with modifyTime only, in ascending order, e.g.
                // t1,t2,t3.
                Cursor c = db.rawQuery("select modifyTime from t_passenger1 order by modifyTime asc", null);
                StringBuilder builder = new StringBuilder();
                if (c != null) {
                    while (c.moveToNext()) {
                        builder.append(c.getString(0));
                        builder.append(",");
                    }
                    c.close();
                }
                db.close();
                String modifyTime = builder.toString();
                if (!StringUtils.isEmpty(modifyTime)) {
                    modifyTime = modifyTime.substring(0, builder.toString().lastIndexOf(","));
                } else {
                    modifyTime = "";
                }
                return modifyTime;
            }
        }
    }

    @Override
    public ArrayList<Passenger> getPassengers(ArrayList<SimplePassenger1> passenger1s) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).getPassengers(passenger1s);
        else {
            ArrayList<Passenger> passengers = new ArrayList<Passenger>();
            synchronized (mDbHelper) {
                LogUtils.e("TAG", "SimplePassenger1更新数据条数：" + passenger1s.size());
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                db.beginTransaction();
                try {
                    int size = passenger1s.size();
                    for (int i = 0; i < size; i++) {
                        // Each keyId is queried on its own, and only its first row is used. KeyIds
                        // without a row are skipped, so the result can be shorter than the input
                        // but keeps its order.
                        Cursor c = db.rawQuery("select * from t_passenger1 where keyId=?",
                                new String[]{String.valueOf(passenger1s.get(i).keyId)});
                        if (c != null && c.moveToNext()) {
                            Passenger p = new PassengerDatabaseBuilder().build(c);
                            // The dataType from the request replaces the stored one, so the
                            // returned objects carry the caller's value.
                            p.dataType = passenger1s.get(i).dataType;
                            passengers.add(p);
                        }
                        if (c != null)
                            c.close();
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
                return passengers;
            }
        }
    }

    @Override
    public void delete1(ArrayList<SimplePassenger1> simplePassenger1s) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).delete1(simplePassenger1s);
        else {
            synchronized (mDbHelper) {
                LogUtils.e("TAG", "delete1删除数据条数：" + simplePassenger1s.size());
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                try {
                    try {
                        int size = simplePassenger1s.size();
                        for (int i = 0; i < size; i++) {
                            // Same per-row deletion as delete(ArrayList<Passenger>), with no
                            // transaction, keyed on each SimplePassenger1's keyId.
                            int row = db.delete("t_passenger1", "keyId=?", new String[]{simplePassenger1s.get(i).keyId});
                            LogUtils.e("TAG", "delete row: " + row);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } finally {
                    db.close();
                }
            }
        }
    }

    @Override
    public boolean isPassengerExist(Passenger p) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).isPassengerExist(p);
        else {
            boolean isPassengerExist = false;
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                // Matches name, idNo and idType; idType is written into the SQL text while name
                // and idNo are bound, and String.valueOf turns a null name or number into the text
                // null.
                Cursor c = db.rawQuery("select * from t_passenger1 where name=? and idNo=? and idType=" + p.idType,
                        new String[]{String.valueOf(p.name), String.valueOf(p.idNumber)});
                try {
                    if (c != null && c.moveToNext()) {
                        Passenger p1 = new PassengerDatabaseBuilder().build(c);
                        LogUtils.e("HY", "cursor Size" + c.getColumnCount());
                        // Only the first matching row is checked, and it counts only if
                        // Passenger.equals accepts it, so a row with the same three keys can still
                        // be reported absent.
                        if (p1.equals(p))
                            isPassengerExist = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null)
                        c.close();
                    if (db != null)
                        db.close();
                }

                return isPassengerExist;
            }
        }
    }

    @Override
    public ArrayList<Passenger> getPassengersForKeyId(ArrayList<Passenger> passengers) {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            return PassengerFInalDBImpl.getInstance(mContext).getPassengersForKeyId(passengers);
        else {
            ArrayList<Passenger> passengersForKeyId = null;
            // Null or empty input returns null, not an empty list, so callers must check for null.
            if (passengers == null || passengers.size() == 0)
                return passengersForKeyId;

            passengersForKeyId = new ArrayList<Passenger>();
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                db.beginTransaction();
                try {
                    int size = passengers.size();
                    for (int i = 0; i < size; i++) {
                        // Same keyed lookup as getPassengers, but the stored dataType is kept and
                        // missing keyIds are skipped.
                        Cursor c = db.rawQuery("select * from t_passenger1 where keyId=?",
                                new String[]{String.valueOf(passengers.get(i).keyId)});
                        if (c != null && c.moveToNext()) {
                            Passenger p = new PassengerDatabaseBuilder().build(c);
                            passengersForKeyId.add(p);
                        }
                        if (c != null)
                            c.close();
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
                return passengersForKeyId;
            }
        }
    }

    @Override
    public void delete() {
        if (DataBaseConfig.getIsUseFinalDB(mContext))
            PassengerFInalDBImpl.getInstance(mContext).delete();
        else {
            synchronized (mDbHelper) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // A null where clause removes every row of the table, committed as one
                    // transaction.
                    db.delete("t_passenger1", null, null);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }
}
