/*
 * Declares City storage: lists of all, internal, foreign, history and hot cities, replacing hot
 * cities by insert and delete, and lookup of one city by name.
 */
package com.na517.util.db;

import com.na517.model.response.City;

import java.util.ArrayList;
import java.util.List;

public interface Database {

	public ArrayList<City> getAllCities();

	public ArrayList<City> getInternalCities();

	public ArrayList<City> getForeignCities();

	public ArrayList<City> getHistoryCities();
	
	public ArrayList<City> getHotCities();
	
	public void insertHotCities(List<City> hotCities);
	
	public void deleteHotCities();
	
	public City getCity(String cname);
}
