/*
 * Contract for listing hotel cities and for saving and reading back recently chosen ones.
 */
package com.na517.util.city;

import com.na517.hotel.HotelLocation;

import java.util.ArrayList;

/**
 * Desc:酒店城市访问接口
 */
public interface HotelCityDao {
    public ArrayList<HotelLocation> getAllCities();
    public void saveHistoryCity(HotelLocation city);
    public ArrayList<HotelLocation> getRecentCities();
}
