/*
 * Filter owned by CityFilterAdapter. performFiltering, which Filter runs on a worker thread, keeps
 * each city in adapter.allCities whose short, English or Chinese name passes adapter.matchesPrefix
 * against the upper-cased query. publishResults stores the list in adapter.filteredCities and
 * refreshes the view. Both steps read and write the adapter's fields directly.
 */
package com.na517.util.adapter;

import android.widget.Filter;

import com.na517.hotel.HotelLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按简拼、英文名或中文名前缀过滤城市.
 */
class AddressSearchFilter extends Filter {
	final CityFilterAdapter adapter;

	AddressSearchFilter(CityFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// Expects a non-null constraint. A null allCities produces an empty result rather than an
		// error.
		String prefix = constraint.toString().toUpperCase(Locale.getDefault());
		ArrayList<HotelLocation> filterList = new ArrayList<HotelLocation>();
		if (adapter.allCities != null) {
			for (HotelLocation city : adapter.allCities) {
				if (adapter.matchesPrefix(city.shortName, prefix) || adapter.matchesPrefix(city.englishName, prefix)
						|| adapter.matchesPrefix(city.cityName, prefix)) {
					filterList.add(city);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = filterList;
		results.count = filterList.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.filteredCities = (List<HotelLocation>) results.values;
		adapter.notifyDataSetChanged();
	}
}
