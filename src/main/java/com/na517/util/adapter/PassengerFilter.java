/*
 * Narrows the adapter's full passenger list to entries whose jpy, qpy or name start with the typed
 * text, using adapter.matchesPrefix for each test. performFiltering builds a new list and does not
 * touch adapter state. publishResults then replaces adapter.passengers with that list, writes the
 * count label and refreshes the list.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.Filter;

import com.na517.model.Passenger;
import com.na517.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

class PassengerFilter extends Filter {
	final PassengerAdapter adapter;

	PassengerFilter(PassengerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence filterChar) {
		// The query is uppercased with the device locale before it reaches matchesPrefix. A null
		// constraint throws here.
		String letter = filterChar.toString().toUpperCase(Locale.getDefault());

		FilterResults filterResults = new FilterResults();

		final ArrayList<Passenger> objects = new ArrayList<Passenger>();

		// A null or empty master list yields an empty result with count 0 rather than an error.
		if (adapter.allPassengers != null && !(adapter.allPassengers.size()<1)) {
			for (Passenger obj : adapter.allPassengers) {
				if (adapter.matchesPrefix(obj.jpy, letter) || adapter.matchesPrefix(obj.qpy, letter)|| adapter.matchesPrefix(obj.name, letter)) {
					objects.add(obj);
					LogUtil.error("TAG", "jpy:" + obj.jpy);
				}
			}
		}

		filterResults.values = objects;
		filterResults.count = objects.size();
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
			adapter.passengers = (ArrayList<Passenger>) results.values;
			LogUtil.error("TAG", "mResultTravellers"+adapter.passengers.size());
			// The count is a list size, so this branch runs for every result, including an empty
			// one, which shows a total of 0.
			if (results.count >= 0) {
				adapter.countView.setText("共"+adapter.passengers.size()+"条");
				adapter.notifyDataSetChanged();
			} else {
				adapter.countView.setVisibility(View.GONE);
			}
		
	}
}
