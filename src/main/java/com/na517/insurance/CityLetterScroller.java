/*
 * Jumps the activity's city list to the section for the index letter the user picks, using the
 * activity's letter-to-position map.
 */
package com.na517.insurance;

import com.na517.view.OnSelectedListener;

class CityLetterScroller implements OnSelectedListener {
    final com.na517.insurance.InsuranceCityListActivity cityActivity;

    CityLetterScroller(com.na517.insurance.InsuranceCityListActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public void onSelected(String letter) {
        // A letter with no entry in the map is ignored, so the list stays where it is.
        if (cityActivity.sectionIndex.get(letter) != null) {
            cityActivity.cityListView.setSelection(cityActivity.sectionIndex.get(letter));
        }
    }
}
