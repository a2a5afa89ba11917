package com.na517.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the popup, then reports the tapped row as the sort order.
 */
class RailwaySortItemClickListener implements AdapterView.OnItemClickListener {
	final RailwaySortPopupWindow window;
	RailwaySortItemClickListener(RailwaySortPopupWindow window) {
		this.window = window;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		window.dismiss();
		// The listener is required; it is set through the constructor.
		window.mClickListener.onItemClick(position);
	}
}
