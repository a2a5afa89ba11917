/*
 * Handles row taps in HotelKeyWordPopup according to the checked tab: a zone tap reports that zone
 * and closes the popup, while a business-area tap only toggles that area's selected flag for the
 * confirm button to collect later.
 */
package com.na517.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.na517.R;

class HotelKeyWordItemClickListener implements OnItemClickListener {
	final HotelKeyWordPopup owner;

	HotelKeyWordItemClickListener(HotelKeyWordPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (owner.radioGroup.getCheckedRadioButtonId()) {
		case R.id.radio_button1:
			owner.listener.onZoneSelected(owner.zones.get(position));
			owner.dismiss();
			break;
		case R.id.radio_button2:
			owner.businessAreas.get(position).selected = !owner.businessAreas
					.get(position).selected;
			owner.businessAreaAdapter.notifyDataSetChanged();
			break;
		}		
	}
}
