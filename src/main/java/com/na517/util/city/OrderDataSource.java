/*
 * Contract for storing hotel order summaries singly or in bulk, reading them back, and naming
 * their table.
 */
package com.na517.util.city;

import com.na517.model.HotelOrderSimple;

import java.util.ArrayList;
import java.util.List;

public interface OrderDataSource {

	public void saveOrder(HotelOrderSimple orderSimple);
	
	public void saveOrders(List<HotelOrderSimple> orders);
	
	public ArrayList<HotelOrderSimple> getOrders();
	
	public String getTableName();
	
}
