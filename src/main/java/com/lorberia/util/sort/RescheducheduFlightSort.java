/*
 * Reorders flight search results in place and returns the same list or object. Cabins and flights
 * are ordered by ascending HighPrice, and flights can also be ordered by take-off time through
 * TimeSort. A null input is returned unchanged.
 */
package com.lorberia.util.sort;

import com.lorberia.bean.response.Cabin;
import com.lorberia.bean.response.QueryResult;

import java.util.ArrayList;
import java.util.Collections;

public class RescheducheduFlightSort {

	public static void main(String[] args) {

	}

	/**
	 * Compares every pair i, j and swaps when cabin i is cheaper, which leaves the cabins in
	 * ascending order; for example [300,100,200] becomes [100,300,200] at i=1, then [100,200,300]
	 * at i=2. Ties never swap.
	 */
	public static QueryResult sortCabinPrice(QueryResult res) {
		if (res != null) {
			Cabin cTemp = new Cabin();
			for (int i = 0; i < res.CabinList.size(); i++) {
				for (int j = 0; j < res.CabinList.size(); j++) {
					if (res.CabinList.get(i).Freight.HighPrice < res.CabinList
							.get(j).Freight.HighPrice) {
						cTemp = res.CabinList.get(i);
						res.CabinList.set(i, res.CabinList.get(j));
						res.CabinList.set(j, cTemp);
					}
				}
			}
			return res;
		} else {
			return res;
		}
	}

	/**
	 * Uses the same pairwise swap, keyed on each flight's first cabin, so every flight needs at
	 * least one cabin.
	 */
	public static ArrayList<QueryResult> sortByPrice(
			ArrayList<QueryResult> FlightList) {
		QueryResult qTemp = new QueryResult();
		if (FlightList != null) {
			for (int i = 0; i < FlightList.size(); i++) {
				for (int j = 0; j < FlightList.size(); j++) {
					if (FlightList.get(i).CabinList.get(0).Freight.HighPrice < FlightList
							.get(j).CabinList.get(0).Freight.HighPrice) {
						qTemp = FlightList.get(i);
						FlightList.set(i, FlightList.get(j));
						FlightList.set(j, qTemp);
					}
				}
			}
		
			return FlightList;
		} else {
			return FlightList;
		}
	}

	public static ArrayList<QueryResult> sortByTime(
			ArrayList<QueryResult> FlightList) {
		if (FlightList != null) {
			TimeSort sp = new TimeSort();
			// Collections.sort is stable, so flights whose times compare equal keep their relative
			// order.
			Collections.sort(FlightList, sp);

		}
		return FlightList;
	}

}
