/*
 * Callback that hands the RailwayCity chosen in a railway city picker to the code that registered
 * it.
 */
package com.na517.view;

import com.na517.model.RailwayCity;

/*
 * 火车票城市选择回调
 */
public interface RailwayCitySelectCallback {
	void onCitySelected(RailwayCity city);
}
