/*
 * Stores OtherMsg records in the Other_Msg table of DatabaseHelper's database, converting them
 * with OtherMsgBuilder. Delete and update find a message by its notifyID. Each method opens and
 * closes its own handle. Write failures are swallowed without logging, so callers cannot tell
 * whether a change was saved.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.OtherMsg;

import java.util.ArrayList;

public class OtherMsgDatabaseImpl implements OtherMsgDatabase {
    private DatabaseHelper mDbHelper;

    public OtherMsgDatabaseImpl(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    @Override
    public void insert(OtherMsg msg) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            ContentValues value = new OtherMsgBuilder().deconstruct(msg);
            db.insert("Other_Msg", null, value);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void delete(OtherMsg m) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            // Removes every row with this notifyID, so rows sharing an id are deleted together.
            db.delete("Other_Msg", "notifyID=?", new String[]{m.notifyID});
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public ArrayList<OtherMsg> getAll() {
        SQLiteDatabase db = null;
        Cursor c = null;
        OtherMsg msg = null;
        try {
            db = mDbHelper.getReadableDatabase();
            c = db.rawQuery("select * from Other_Msg order by time desc ", null);
            if (c != null) {
                ArrayList<OtherMsg> list = new ArrayList<>();
                while (c.moveToNext()) {
                    msg = new OtherMsgBuilder().build(c);
                    list.add(msg);
                }
                // The list is returned from inside try; the finally block still runs and closes
                // the database and cursor before the caller receives it.
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (c != null)
                c.close();
        }
        // Reached only when the cursor is null or the query throws, so callers must handle null as
        // well as an empty list.
        return null;
    }

    @Override
    public void update(OtherMsg m) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            ContentValues values = new OtherMsgBuilder().deconstruct(m);
            // Rewrites every column of the rows matching notifyID with the message's current
            // values, including its read flag.
            db.update("Other_Msg", values, "notifyID=?", new String[]{m.notifyID});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
