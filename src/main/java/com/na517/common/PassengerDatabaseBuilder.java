/*
 * Converts between Passenger objects and rows of the passenger table, naming each column so that
 * this class and the SQL in PassengerDatabaseImpl share one schema; it also builds the two-field
 * SimplePassenger from narrow keyId/modifyTime queries.
 */
package com.na517.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger;
import com.na517.util.db.DatabaseBuilder;

public class PassengerDatabaseBuilder implements DatabaseBuilder<Passenger> {

    /**
     * Looks up every column by name, so it works with select * whatever the column order; a column
     * absent from the cursor gives index -1.
     */
    @Override
    public Passenger build(Cursor c) {
        Passenger p = new Passenger();
        p.name = c.getString(c.getColumnIndex("name"));
        p.qpy = c.getString(c.getColumnIndex("qpy"));
        p.jpy = c.getString(c.getColumnIndex("jpy"));
        p.pType = c.getString(c.getColumnIndex("pType"));
        p.idType = c.getInt(c.getColumnIndex("idType"));
        // The field idNumber is stored under the column name idNo, which the queries in
        // PassengerDatabaseImpl also match and sort on.
        p.idNumber = c.getString(c.getColumnIndex("idNo"));
        p.phoneNo = c.getString(c.getColumnIndex("phoneNo"));
        p.dataType = c.getInt(c.getColumnIndex("dataType"));
        p.keyId = c.getString(c.getColumnIndex("keyId"));
        p.modifyTime = c.getString(c.getColumnIndex("modifyTime"));
        return p;
    }


    /**
     * Reads by position, not by name, so the cursor must select keyId first and modifyTime second,
     * as getKeyIdAndModifyTime does.
     */
    public SimplePassenger mbuild(Cursor c) {
        SimplePassenger p = new SimplePassenger();
        p.keyId = c.getString(0);
        p.modifyTime = c.getString(1);
        return p;
    }

    /**
     * The inverse of build, using the same column names; keyId is written too, so an update
     * matched by keyId rewrites it with the same value.
     */
    @Override
    public ContentValues deconstruct(Passenger passenger) {
        ContentValues values = new ContentValues();
        values.put("name", passenger.name);
        values.put("qpy", passenger.qpy);
        values.put("jpy", passenger.jpy);
        values.put("pType", passenger.pType);
        values.put("idType", passenger.idType);
        values.put("idNo", passenger.idNumber);
        values.put("phoneNo", passenger.phoneNo);
        values.put("dataType", passenger.dataType);
        values.put("keyId", passenger.keyId);
        values.put("modifyTime", passenger.modifyTime);
        return values;
    }

}
