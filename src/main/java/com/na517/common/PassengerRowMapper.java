/*
 * Converts Passenger objects to and from rows of a passenger table, using the same ten columns in
 * both directions so a saved passenger reads back with the same fields.
 */
package com.na517.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.Passenger;

public class PassengerRowMapper {

    public ContentValues toContentValues(Passenger pBean) {
        ContentValues cv = new ContentValues();
        cv.put("name", pBean.name);
        cv.put("qpy", pBean.qpy);
        cv.put("jpy", pBean.jpy);
        cv.put("pType", pBean.pType);
        cv.put("idType", pBean.idType);
        // The idNumber field is stored under the column name idNo, and fromCursor reads it back
        // from idNo.
        cv.put("idNo", pBean.idNumber);
        cv.put("phoneNo", pBean.phoneNo);
        cv.put("dataType", pBean.dataType);
        cv.put("keyId", pBean.keyId);
        cv.put("modifyTime", pBean.modifyTime);

        return cv;
    }

    /**
     * Reads the row the cursor currently points at without moving it, so the caller positions the
     * cursor. Every one of the ten columns must be in the result, since no index is checked.
     */
    public Passenger fromCursor(Cursor cursor) {

        Passenger pBean = new Passenger();
        pBean.name = cursor.getString(cursor.getColumnIndex("name"));
        pBean.qpy = cursor.getString(cursor.getColumnIndex("qpy"));
        pBean.jpy = cursor.getString(cursor.getColumnIndex("jpy"));
        pBean.pType = cursor.getString(cursor.getColumnIndex("pType"));
        pBean.idType = cursor.getInt(cursor.getColumnIndex("idType"));
        pBean.idNumber = cursor.getString(cursor.getColumnIndex("idNo"));
        pBean.phoneNo = cursor.getString(cursor.getColumnIndex("phoneNo"));
        pBean.dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
        pBean.keyId = cursor.getString(cursor.getColumnIndex("keyId"));
        pBean.modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));

        return pBean;
    }
}
