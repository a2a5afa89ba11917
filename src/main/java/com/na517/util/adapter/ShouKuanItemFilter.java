/*
 * Filters a ShouKuanFilterAdapter's full list by a search text. Android's Filter runs
 * performFiltering off the main thread and then publishResults on it. Those results become the
 * adapter's visible list.
 */
package com.na517.util.adapter;

import android.widget.Filter;

import com.na517.model.ShouKuanItem;

import java.util.ArrayList;

class ShouKuanItemFilter extends Filter {
	final ShouKuanFilterAdapter adapter;

	ShouKuanItemFilter(final ShouKuanFilterAdapter pAdapter) {
		super();
		adapter = pAdapter;
	}

	@Override
	protected final Filter.FilterResults performFiltering(
			final CharSequence pPrefix) {
		// The constraint is used as plain text and matched as a substring, not just as a prefix.
		final String prefixString = pPrefix.toString();
		final FilterResults filteredValues = new FilterResults();
		final ArrayList<ShouKuanItem> al = new ArrayList<ShouKuanItem>();
		// An empty or null source yields an empty result list rather than null.
		if (adapter.allItems == null || adapter.allItems.size() == 0) {
		} else
			for (ShouKuanItem s : adapter.allItems) {
				// An item is kept when any of its order time, passengers, flight number, origin or
				// destination contains the text.
				if (adapter.containsText(s.orderTime, prefixString)
						|| adapter.containsText(s.passengers, prefixString)
						|| adapter.containsText(s.flightNo, prefixString)
						|| adapter.containsText(s.fromCity, prefixString)
						|| adapter.containsText(s.toCity, prefixString)) {
					al.add(s);
				}
			}
		filteredValues.values = al;
		filteredValues.count = al.size();
		return filteredValues;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(final CharSequence pConstraint,
			final Filter.FilterResults pResults) {
		// The visible list is swapped for the new one instead of being edited in place.
		adapter.items = (ArrayList<ShouKuanItem>) pResults.values;
		adapter.notifyDataSetChanged();
	}
}
