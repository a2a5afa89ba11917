/*
 * Handles a tap on the hot city list. The city at that position is added to history and returned
 * to the caller under "city", the same way a search result is.
 */
package com.na517.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HotCityItemClickListener implements AdapterView.OnItemClickListener {

    final CarCityListActivity activity;

    HotCityItemClickListener(CarCityListActivity act) {

        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The city is saved before returnWithBundle closes the page.
        activity.cityProvider.saveHistoryCity(activity.cityAdapter.getHotelAt(position));

        Bundle bundle = new Bundle();
        // getHotelAt is called twice with the same position, so the stored city and the returned
        // city are the same entry.
        bundle.putSerializable("city", activity.cityAdapter.getHotelAt(position));
        activity.returnWithBundle(bundle);
    }
}
