/*
 * Handles a tap in the list backed by the activity's search adapter: the city at the tapped row is
 * sent back under "city" through the activity's finish call.
 */
package com.na517.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HotCityClickListener implements AdapterView.OnItemClickListener {
    final com.na517.insurance.InsuranceCityListActivity cityActivity;

    HotCityClickListener(com.na517.insurance.InsuranceCityListActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Bundle bundle = new Bundle();
        // Unlike the main list handler, this one does not store the city in the activity's
        // selected field.
        bundle.putSerializable("city", cityActivity.searchAdapter.getCity(arg2));
        cityActivity.finishWithResult(bundle);
    }
}
