/*
 * Handles a tap on the main city list: it takes the city at the tapped row, keeps it on the
 * activity, and sends it back under the key "city" through the activity's finish call.
 */
package com.na517.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityListClickListener implements AdapterView.OnItemClickListener {
    final com.na517.insurance.InsuranceCityListActivity cityActivity;

    CityListClickListener(InsuranceCityListActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Bundle bundle = new Bundle();
        // The tapped row index, arg2, picks the city from the adapter.
        cityActivity.selectedCity = cityActivity.cityAdapter.getCity(arg2);
        bundle.putSerializable("city", cityActivity.selectedCity);
        cityActivity.finishWithResult(bundle);
    }
}
