/*
 * Declares storage for HotelCity records: bulk and hot-city inserts, adding a history entry, lists
 * of all, history and hot cities, lookup by name, and clearing the hot cities.
 */
package com.na517.util.db;

import com.na517.model.HotelCity;

import java.util.ArrayList;
import java.util.List;

public interface HotelCityDatabase {

 	public void insertCities(ArrayList<HotelCity> allHotelCities);
	
	public void insertHistoryCity(HotelCity city);
	
	public ArrayList<HotelCity> getAllCities();
	
	public ArrayList<HotelCity> getHistoryCities();
	
	public HotelCity getCity(String cname);
	
	public ArrayList<HotelCity> getHotCities();
	
	public void insertHotCities(List<HotelCity> hotCities);
	
	public void deleteHotCities();
}
