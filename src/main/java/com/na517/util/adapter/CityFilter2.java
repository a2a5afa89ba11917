/*
 * Filters a CitySearchAdapter2's full city list against a query and hands the matches back to it.
 * performFiltering uppercases the query and keeps each city whose short pinyin, pinyin or name
 * starts with it. publishResults then replaces the adapter's filteredCities and refreshes the
 * list.
 */
package com.na517.util.adapter;

import android.widget.Filter;

import com.na517.model.RailwayCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class CityFilter2 extends Filter {

    final CitySearchAdapter2 owner;

    CityFilter2(CitySearchAdapter2 owner) {
        this.owner = owner;
    }

    protected FilterResults performFiltering(CharSequence charSequence) {
        String filterString = charSequence.toString().toUpperCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        List<RailwayCity> filteredList = new ArrayList<RailwayCity>();

        // A null or empty source list yields an empty result rather than null, so publishResults
        // always receives a list.
        if (owner.cities != null && owner.cities.size() != 0) {
            for (RailwayCity city : owner.cities) {
                if (owner.matchesPrefix(city.shortPinyin, filterString) ||
                        owner.matchesPrefix(city.pinyin, filterString) ||
                        owner.matchesPrefix(city.cityName, filterString)) {

                    filteredList.add(city);
                }
            }
        }

        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        owner.filteredCities = (ArrayList<RailwayCity>) filterResults.values;
        owner.notifyDataSetChanged();
    }
}
