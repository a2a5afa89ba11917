/*
 * Selection listener that looks up the chosen key in the activity's positionIndex and scrolls
 * travellersList to that row. Keys that are not in the index are ignored.
 */
package com.na517.common;

import com.na517.view.OnSelectedListener;

class ScrollToKeyListener implements OnSelectedListener {
	final PassengerListActivity activity;

	ScrollToKeyListener(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String key) {
		if (activity.positionIndex.get(key) != null) {
			int position = (Integer) activity.positionIndex.get(key);
			activity.travellersList.setSelection(position);
		}
	}
}
