/*
 * Pairs an airline record with a flight search result.
 */
package com.na517.model;

import com.na517.model.response.FlightSearchResult;

public class FlightListInfo {

	public AirLine airline;
	public FlightSearchResult searchResult;

}
