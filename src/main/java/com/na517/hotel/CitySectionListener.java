/*
 * Scrolls the city list to the section for the first character of the callback string; when the
 * adapter reports -1 for an unknown section, the list stays where it is.
 */
package com.na517.hotel;

import com.na517.view.TextCallback;

class CitySectionListener implements TextCallback {

    final HotelCityListActivity activity;

    CitySectionListener(HotelCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        int position = activity.cityAdapter.getPositionForSection((s
                .charAt(0)));
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }
    }
}
