/*
 * Filters the search adapter's full city list against the typed text, then hands the matches back
 * to the adapter for display. A first pass keeps cities where any of four name fields starts with
 * the text. Only when that pass finds nothing does a second pass keep cities whose airport field
 * contains the text.
 */
package com.na517.util.adapter;

import android.widget.Filter;

import com.na517.model.response.City;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 用于实现返回匹配条件的城市.
 */
class CityFilter extends Filter {
	final CitySearchAdapter adapter;

	CityFilter(CitySearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		// The text is upper-cased with the default locale, and matchesPrefix upper-cases each
		// value, so the prefix match ignores case; for example "bj" and "BJ" match the same names.
		// containsText does not upper-case the airport field.
		String prefix = constraint.toString().toUpperCase(
				Locale.getDefault());
		FilterResults results = new FilterResults();

		ArrayList<City> filterList = new ArrayList<City>();

		if (adapter.cities != null && adapter.cities.size() != 0) {

			for (City city : adapter.cities) {

				if (adapter.matchesPrefix(city.jpy, prefix)
						|| adapter.matchesPrefix(city.qyp, prefix)
						|| adapter.matchesPrefix(city.cname, prefix)
						|| adapter.matchesPrefix(city.ename, prefix)) {
					filterList.add(city);
				}
			}

			// The airport search runs only as a fallback, so prefix hits never mix with airport
			// hits.
			if (filterList.size() < 1) {

				for (City city : adapter.cities) {
					if (adapter.containsText(city.airport, prefix)) {
						filterList.add(city);
					}
				}
			}
		}

		results.values = filterList;
		results.count = filterList.size();

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The unchecked cast holds because performFiltering always stores an ArrayList of City
		// here.
		adapter.filteredCities = (ArrayList<City>) results.values;
		// The list is replaced even when empty, and the view is notified so an empty result
		// clears the old rows.
		adapter.notifyDataSetChanged();
	}
}
