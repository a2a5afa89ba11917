/*
 * Handles a tap on a keyword suggestion row: the adapter item at that position is cast to a String
 * and passed to the activity's onKeywordSelected, which decides what the selection does.
 */
package com.na517.hotel;

import android.view.View;
import android.widget.AdapterView;

class KeywordItemClickListener implements AdapterView.OnItemClickListener {

    final HotelSearchKeyWordActivity activity;

    KeywordItemClickListener(HotelSearchKeyWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        String keyName = (String) parent.getAdapter().getItem(
                position);
        activity.onKeywordSelected(keyName);

    }
}
