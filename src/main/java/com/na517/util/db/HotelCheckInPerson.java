/*
 * Declares storage for Passenger records, written as a list and returned all at once.
 */
package com.na517.util.db;

import com.na517.model.Passenger;

import java.util.ArrayList;
import java.util.List;

public interface HotelCheckInPerson {

	void insert(List<Passenger> cities);

	ArrayList<Passenger> get();
}
