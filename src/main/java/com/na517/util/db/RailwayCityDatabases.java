/*
 * Declares the railway city lookups: the full station list, hot cities, the most recent query
 * history, recording a queried city, and finding one city by its name.
 */
package com.na517.util.db;

import com.na517.model.RailwayCity;

import java.util.ArrayList;

/**
 * 城市库助手类
 */
public interface RailwayCityDatabases {

	/**
	 * 获取所有的城市
	 */
	public ArrayList<RailwayCity> getAllRailCities();

	/**
	 * 获取热门城市
	 */
	public ArrayList<RailwayCity> getHotRailwayCities();

	/**
	 * 获取历史查询的城市
	 */
	public ArrayList<RailwayCity> getHistoryRailWayCities();

	/**
	 * 插入历史查询城市
	 */
	public void insertHistoryRailWayCitiy(RailwayCity rCity);

	public RailwayCity getRailwayCityByCityName(String cityName);
}
