/*
 * Callback that hands a selected City to the code that registered it.
 */
package com.na517.view;

import com.na517.model.response.City;

public interface CitySelectCallback {
	void onCitySelected(City city);
}
