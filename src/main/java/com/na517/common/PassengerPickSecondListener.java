/*
 * Handles taps on the search-results list the same way as PassengerPickListener, but editing uses
 * request code 2 and toggling redraws searchAdapter instead.
 */
package com.na517.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;

class PassengerPickSecondListener implements AdapterView.OnItemClickListener {
    final PassengerListActivity activity;

    PassengerPickSecondListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view,
                            int position, long id) {
        if (activity.actionType == 4) {
            // The passenger comes from the tapped view's adapter, so it is the search-result item
            // at that position, not the item at the same index in the main list.
            activity.currentPassenger = (Passenger) adapter.getAdapter().getItem(position);
            Intent intent = new Intent(activity.context,
                    AddUpdatePassengerActivity.class);
            intent.putExtra("EntrTye", 5);
            ConfigUtils.setPassengerEditMode(activity.context, 1);
            intent.putExtra("index", activity.currentPassenger);
            activity.startActivityForResult(intent, 2);
        } else {
            ((Passenger) adapter.getAdapter().getItem(position)).selected = (((Passenger) adapter
                    .getAdapter().getItem(position)).selected ? false : true);
            activity.searchAdapter.notifyDataSetChanged();
        }
    }
}
