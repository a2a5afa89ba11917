/*
 * Passenger store over the SQLite table t_passenger1, implementing PassengerChecker. When
 * RemoteModeChecker reports remote mode, most methods pass the call to RemotePassengerService
 * instead. Each local method locks on this instance's dbHelper, opens the database, does its work
 * and closes the database, so calls on one store never overlap. PassengerRowMapper converts rows
 * to Passenger objects and back. insert, insertAll, updateAll and clear run inside a transaction,
 * while update, delete and the batch deletes do not. Most methods print and swallow exceptions, so
 * callers get empty or partial results instead of errors.
 */
package com.na517.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.remote.RemoteModeChecker;
import com.na517.util.remote.RemotePassengerService;

import java.util.ArrayList;

/**
 * @Title: PassengerDbStore.java
 * @Package com.na517.common
 * @Description: 乘机人本地保存类
 */
public class PassengerDbStore implements PassengerChecker {
    /**
     * Serves both as the database source and as the lock object for every local operation.
     */
    private PassengerDbHelper dbHelper;
    private Context context;

    public PassengerDbStore(Context context) {
        dbHelper = new PassengerDbHelper(context);
        this.context = context;
    }

    @Override
    public ArrayList<Passenger> loadAll() {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).loadAll();
        }

        ArrayList<Passenger> list = new ArrayList<Passenger>();
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Rows come back ordered by idNo, descending.
                cursor = db.rawQuery("select * from t_passenger1 Order By idNo Desc ", null);
                if (cursor == null) {
                    return list;
                }

                // A fresh mapper is used for each row. If an exception occurs partway through, the
                // rows read so far stay in the returned list.
                while (cursor.moveToNext()) {
                    list.add(new PassengerRowMapper().map(cursor));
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
        }

        return list;
    }

    @Override
    public void insert(Passenger passenger) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).insert(passenger);
            return;
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            db.beginTransaction();
            try {
                db.insert("t_passenger1", null, new PassengerRowMapper().toValues(passenger));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }


    @Override
    public void insertAll(ArrayList<Passenger> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).insertAll(list);
            return;
        }

        synchronized (dbHelper) {
            LogUtil.error("TAG", "插入数据" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The whole batch shares one transaction, so a throw partway through the loop rolls
            // back every row of this call.
            db.beginTransaction();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    db.insert("t_passenger1", null, new PassengerRowMapper().toValues(list.get(i)));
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
    public void clear() {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).clear();
            return;
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // A null where clause deletes every row in the table.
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

    @Override
    public void update(Passenger passenger) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).update(passenger);
            return;
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // The row is matched by keyId. If no row matches, nothing is written and no new
                // row is added.
                String where = "keyId=?";
                db.update("t_passenger1", new PassengerRowMapper().toValues(passenger), where, new String[]{passenger.keyId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public void updateAll(ArrayList<Passenger> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).updateAll(list);
            return;
        }

        synchronized (dbHelper) {
            LogUtil.error("TAG", "更新数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // One transaction covers the whole batch: all updates commit together or none do.
            db.beginTransaction();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String where = "keyId=?";
                    db.update("t_passenger1", new PassengerRowMapper().toValues(list.get(i)), where, new String[]{list.get(i).keyId});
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

    @Override
    public String getLatestModifyTime() {
        String time = "";
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT MAX(modifyTime) FROM t_passenger1", null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    time = cursor.getString(0);
                    LogUtil.error("TAG", "Time:=================" + time);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            if (StringUtil.isEmpty(time)) {
                // Fallback timestamp used when the query produced no modifyTime.
                time = "1900-01-01 00:00:00";
            }
            return time;
        }

    }

    @Override
    public void delete(Passenger passenger) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).delete(passenger);
            return;
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                String where = "keyId=?";
                // Deletes every row that shares the passenger's keyId.
                db.delete("t_passenger1", where, new String[]{passenger.keyId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public void deleteAll(ArrayList<Passenger> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).deleteAll(list);
            return;
        }

        synchronized (dbHelper) {
            LogUtil.error("TAG", "删除数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String where = "keyId=?";
                    // Each keyId is deleted on its own, without a transaction, so rows deleted
                    // before a failing one stay deleted.
                    int row = db.delete("t_passenger1", where, new String[]{list.get(i).keyId});
                    LogUtil.error("TAG", "delete row: " + row);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public String getKeyModifyList() {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).getKeyModifyList();
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Builds keyId*modifyTime pairs joined by commas; for example, rows (a, t1) and (b,
            // t2) produce "a*t1,b*t2".
            Cursor cursor = db.rawQuery("select keyId,modifyTime from t_passenger1", null);
            StringBuilder result = new StringBuilder();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.append(cursor.getString(0));
                    result.append("*");
                    result.append(cursor.getString(1));
                    result.append(",");
                }
                cursor.close();
            }
            db.close();
            String keyModify = result.toString();
            // Cutting at the last comma drops the trailing separator. An empty table gives an
            // empty string.
            if (!StringUtil.isEmpty(keyModify)) {
                keyModify = keyModify.substring(0, result.toString().lastIndexOf(","));
            } else {
                keyModify = "";
            }
            return keyModify;
        }
    }

    @Override
    public ArrayList<Passenger> loadBySimpleList(ArrayList<SimplePassenger1> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).loadBySimpleList(list);
        }

        ArrayList<Passenger> loadList = new ArrayList<Passenger>();
        synchronized (dbHelper) {
            LogUtil.error("TAG", "SimplePassenger1更新数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String sql = "select * from t_passenger1 where keyId=?";
                    // Runs one query per SimplePassenger1 by keyId. Keys with no row are skipped,
                    // so the result can be shorter than the input.
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(list.get(i).keyId)});
                    if (cursor == null)
                        continue;

                    // Only the first matching row is used. Its dataType is overwritten with the
                    // simple entry's value, so the caller's mark carries over to the loaded
                    // passenger.
                    while (cursor.moveToNext()) {
                        Passenger item = new PassengerRowMapper().map(cursor);
                        item.dataType = list.get(i).dataType;
                        loadList.add(item);
                        cursor.close();
                        break;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        return loadList;
    }

    @Override
    public boolean exists(Passenger passenger) {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).exists(passenger);
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The SQL narrows candidates by name, idNo and idType, and the first candidate is then
            // checked with Passenger.equals.
            String sql = "select * from t_passenger1 "
                    + "where name=?"
                    + " and idNo=?"
                    + " and idType=" + passenger.idType;
            // String.valueOf turns a null name or idNumber into the text "null", which is then
            // used in the match.
            Cursor cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(passenger.name), String.valueOf(passenger.idNumber)});
            try {
                if (cursor == null)
                    return false;

                // only the first matching row is compared
                if (cursor.moveToNext()) {
                    Passenger pas = new PassengerRowMapper().map(cursor);
                    LogUtil.error("HY", "cursor Size" + cursor.getColumnCount());
                    // A SQL match alone is not enough; the first row must also be equal to the
                    // given passenger by Passenger.equals.
                    if (pas.equals(passenger))
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return false;
        }
    }


    @Override
    public String getModifyTimes() {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).getModifyTimes();
        }

        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Returns modify times in ascending order, joined by commas, for example "t1,t2,t3".
            // The trailing comma is trimmed below, and an empty table gives "".
            Cursor cursor = db.rawQuery("select modifyTime from t_passenger1 order by modifyTime asc", null);
            StringBuilder result = new StringBuilder();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.append(cursor.getString(0));
                    result.append(",");
                }
                cursor.close();
            }
            db.close();
            String modifyTimes = result.toString();
            if (!StringUtil.isEmpty(modifyTimes)) {
                modifyTimes = modifyTimes.substring(0, result.toString().lastIndexOf(","));
            } else {
                modifyTimes = "";
            }
            return modifyTimes;
        }

    }

    /**
     * 删除
     *
     */
    @Override
    public void deleteBySimpleList(ArrayList<SimplePassenger1> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            RemotePassengerService.getInstance(this.context).deleteBySimpleList(list);
            return;
        }

        synchronized (dbHelper) {
            LogUtil.error("TAG", "delete1删除数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String where = "keyId=?";
                    // Deletes by each entry's keyId, row by row and without a transaction, and
                    // logs how many rows each key removed.
                    int row = db.delete("t_passenger1", where, new String[]{list.get(i).keyId});
                    LogUtil.error("TAG", "delete row: " + row);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 传进来的list只是简单对象，要把相关的entity返回来
     */
    @Override
    public ArrayList<Passenger> loadMatching(ArrayList<Passenger> list) {
        if (RemoteModeChecker.isRemote(this.context)) {
            return RemotePassengerService.getInstance(this.context).loadMatching(list);
        }

        // In local mode, a null or empty input returns null rather than an empty list.
        if (list == null || list.size() == 0)
            return null;

        ArrayList<Passenger> loadList = new ArrayList<Passenger>();
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String sql = "select * from t_passenger1 where keyId=?";
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(list.get(i).keyId)});
                    if (cursor == null)
                        continue;

                    // Only the first row per keyId is kept. Unlike loadBySimpleList, dataType
                    // comes from the stored row, not from the input.
                    while (cursor.moveToNext()) {
                        Passenger item = new PassengerRowMapper().map(cursor);
                        loadList.add(item);
                        cursor.close();
                        break;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        return loadList;
    }

}
