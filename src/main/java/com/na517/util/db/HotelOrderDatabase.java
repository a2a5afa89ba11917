/*
 * Declares hotel order storage: insert one order, update several statuses, list all orders, and
 * join every order id into one string.
 */
package com.na517.util.db;

import com.na517.model.HotelOrderSimple;

import java.util.ArrayList;
import java.util.List;

public interface HotelOrderDatabase {
	void insert(HotelOrderSimple orderSimple);

	void update(List<HotelOrderSimple> ordersSimple);

	ArrayList<HotelOrderSimple> getAll();

	String getAllOrderId();
}
