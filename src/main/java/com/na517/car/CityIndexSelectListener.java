/*
 * Scrolls the city list to the first row of the letter picked on the index bar, using the
 * activity's map from letter to position.
 */
package com.na517.car;

import com.na517.view.OnSelectedListener;

class CityIndexSelectListener implements OnSelectedListener {

    final CarCityListActivity activity;

    CityIndexSelectListener (CarCityListActivity act) {
        activity = act;
    }

    @Override
    public void onSelected(final String text) {

        Integer pos = activity.letterPositions.get(text);
        // A letter with no mapped position is ignored, and the list stays where it is.
        if (pos != null) {
            activity.cityListView.setSelection(pos);
        }
    }
}
