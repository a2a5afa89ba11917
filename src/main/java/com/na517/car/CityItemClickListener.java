/*
 * Handles a tap on a city search result. The city at that row is saved to history and then
 * returned to the caller under "city" via returnWithBundle.
 */
package com.na517.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CarCityListActivity activity;

    CityItemClickListener(CarCityListActivity act) {

        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both calls read the same row from searchAdapter, so the saved city and the returned city
        // are the same entry.
        activity.cityProvider.saveHistoryCity(activity.searchAdapter.getCityAt(position));

        Bundle bundle = new Bundle();
        bundle.putSerializable("city", activity.searchAdapter.getCityAt(position));
        activity.returnWithBundle(bundle);

    }
}
