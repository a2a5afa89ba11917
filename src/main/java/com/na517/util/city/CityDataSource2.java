package com.na517.util.city;

import com.na517.model.response.City;

import java.util.ArrayList;

/**
 * 国内城市数据源
 */
public interface CityDataSource2 {

	/**
	 * 获取热门城市
	 */
	public ArrayList<City> getHotCities();
	
	/**
	 * 获取国内城市
	 */
	public ArrayList<City> getDomesticCities();
	
	/**
	 * 搜索城市
	 * @param name
	 */
	public City findCityByName(String name);
	
	/**
	 * 获取历史记录城市
	 */
	public ArrayList<City> getHistoryCities();
	
}
