/*
 * List-item handler for RailwayTrainTypePopupWindow that closes the window, then passes the tapped
 * row's position to the window's type callback.
 */
package com.na517.view;

import android.view.View;
import android.widget.AdapterView;

class RailwayTrainTypeItemClickListener implements AdapterView.OnItemClickListener {
	final RailwayTrainTypePopupWindow window;
	RailwayTrainTypeItemClickListener(RailwayTrainTypePopupWindow window) {
		this.window = window;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		window.dismiss();
		// The position indexes sortNames, so 1 means the second label; the callback must not be
		// null.
		window.callback.onTypeSelected(position);
	}
}
