/*
 * Handles a tap on a city list row: it hides the keyboard, takes the HotelCity from the adapter at
 * that position, and stores it as the activity's selected city and in the recent-city store. It
 * then finishes the activity, returning the city under the key "city".
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.HotelCity;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final HotelCityListActivity activity;

    CityItemClickListener(HotelCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 去掉输入法
        activity.hideSoftInput(view.getWindowToken());
        activity.selectedCity = (HotelCity) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", activity.selectedCity);

        activity.saveSelectedCity(activity.selectedCity);
        activity.recentCityStore.save(activity.selectedCity);
        activity.finishWithResult(bundle);
    }

}
