/*
 * Declares storage for HotelBusinessArea records, written as a list and read back by city id.
 */
package com.na517.util.db;

import com.na517.model.HotelBusinessArea;

import java.util.ArrayList;
import java.util.List;

public interface HotelBusinessAreaDatabase {

	void insert(List<HotelBusinessArea> cities);

	ArrayList<HotelBusinessArea> get(String cityId);
}
