/*
 * Handles taps on the main traveller list. With actionType 4 the tapped passenger is opened for
 * editing in AddUpdatePassengerActivity; otherwise its selected flag is flipped and
 * travellersAdapter redraws.
 */
package com.na517.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;

class PassengerPickListener implements AdapterView.OnItemClickListener {
    final PassengerListActivity activity;

    PassengerPickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        // Editing stores the passenger as currentPassenger, sets the edit mode in ConfigUtils to 1
        // and passes entry type 5. Request code 1 marks the result as coming from this list, while
        // the search list uses 2.
        if (activity.actionType == 4) {
            activity.currentPassenger = (Passenger) adapter.getAdapter()
                    .getItem(position);
            Intent intent = new Intent(activity.context,
                    AddUpdatePassengerActivity.class);
            intent.putExtra("EntrTye", 5);
            ConfigUtils.setPassengerEditMode(activity.context, 1);
            intent.putExtra("index", activity.currentPassenger);
            activity.startActivityForResult(intent, 1);
        } else {
            ((Passenger) adapter.getAdapter().getItem(position)).selected = (((Passenger) adapter
                    .getAdapter().getItem(position)).selected ? false : true);
            activity.travellersAdapter.notifyDataSetChanged();
        }
    }
}
