package com.na517.util.city;

import com.na517.model.RailwayCity;

import java.util.ArrayList;

/**
 * 车票城市查询
 */
public interface CityDataSource {

    /**
     * 根据城市名称获取城市信息
     */
    public RailwayCity getCityByName(String cityName);

    /**
     * 获取所有站点
     */
    public ArrayList<RailwayCity> getStations();

    /**
     * 保存历史城市
     */
    public void saveHistoryCity(RailwayCity city);

    /**
     * 获取热点的城市
     */
    public ArrayList<RailwayCity> getHotCities();

    /**
     * 获取最近历史城市
     */
    public ArrayList<RailwayCity> getRecentCities();


}
