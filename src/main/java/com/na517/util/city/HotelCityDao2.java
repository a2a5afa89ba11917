/*
 * Contract for looking up one hotel city by its name.
 */
package com.na517.util.city;

import com.na517.model.HotelCity;

public interface HotelCityDao2 {

	public HotelCity findHotelCity(String name);

}
