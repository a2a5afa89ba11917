/*
 * Contract for fetching the airports that belong to a city name.
 */
package com.na517.util.city;

import com.na517.model.CarAirport;

import java.util.List;

/**
 * 机场车接口
 */
public interface CarAirportDao2 {
    public List<CarAirport> getAirportsByCity(String cityName);
}
