/*
 * Handles a click on the located-city entry: when a located city exists, it is saved as the
 * selected city and as a recent city, then returned under "city" as the activity's result; with no
 * located city the click does nothing.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;

class CitySelectClickListener implements View.OnClickListener {

    final HotelCityListActivity activity;

    CitySelectClickListener(HotelCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locatedCity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", activity.locatedCity);

            activity.saveSelectedCity(activity.locatedCity);
            activity.recentCityStore.save(activity.locatedCity);

            activity.finishWithResult(bundle);
        }

    }

}
