/*
 * Turns the current row of an airport cursor into a CarAirport, copying seven columns as strings,
 * including the terminal longitude and latitude.
 */
package com.na517.util.city;

import android.database.Cursor;

import com.na517.model.CarAirport;

/**
 * 机场车
 */
public class CarAirportCursorMapper {
    /**
     * The caller must already have moved the cursor onto a row, as CarAirportDao does with
     * moveToNext. Columns are found by name, so their order in the query does not matter, but each
     * must be present, since a missing name gives index -1.
     */
    public CarAirport toCarAirport(Cursor cur) {
        int key_cityName = cur.getColumnIndex("cityName");
        int key_cityEngName = cur.getColumnIndex("cityEngName");
        int key_airportCode = cur.getColumnIndex("airportCode");
        int key_airportName = cur.getColumnIndex("airportName");
        int key_terminalCode = cur.getColumnIndex("terminalCode");
        int key_terminalLng = cur.getColumnIndex("terminalLng");
        int key_terminalLat = cur.getColumnIndex("terminalLat");

        CarAirport carAirport = new CarAirport();
        carAirport.cityName = cur.getString(key_cityName);
        carAirport.cityEngName = cur.getString(key_cityEngName);
        carAirport.airportCode = cur.getString(key_airportCode);
        carAirport.airportName = cur.getString(key_airportName);
        carAirport.terminalCode = cur.getString(key_terminalCode);
        carAirport.terminalLng = cur.getString(key_terminalLng);
        carAirport.terminalLat = cur.getString(key_terminalLat);
        return carAirport;
    }
}
