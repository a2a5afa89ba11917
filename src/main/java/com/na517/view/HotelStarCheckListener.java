/*
 * Click handler that keeps HotelStarPopupWindow's star checkboxes consistent: items 0–4 are single
 * levels and item 5 is the "any level" option.
 */
package com.na517.view;

import android.view.View;

class HotelStarCheckListener implements OnViewClickListener {
	final HotelStarPopupWindow popup;
	HotelStarCheckListener(HotelStarPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onViewClick(View view) {
		// Both flags start true and each box of 0–4 clears one: a checked box clears
		// noStarChecked, an unchecked box clears allStarChecked.
		popup.noStarChecked = true;
		popup.allStarChecked = true;
		for (int i = 0; i < 5; i++) {
			if (popup.starItems[i].isChecked()) {
				popup.noStarChecked = false;
			} else {
				popup.allStarChecked = false;
			}
		}

		// All five levels checked collapses to item 5 alone, for example after the fifth level is
		// checked on top of the other four.
		if (popup.allStarChecked) {
			// “星级不限”置为选中，其他置为未选中
			for (int i = 0; i < 5; i++) {
				popup.starItems[i].setChecked(false);
			}
			popup.starItems[5].setChecked(true);
			popup.refreshEdgeBackground();
		} else {
			if (!popup.noStarChecked) {
				// The "any level" branch runs only when the clicked view's id equals 5.
				if (view.getId() == 5) {
					// “星级不限”点亮时，其他星级置为未选中
					for (int i = 0; i < 5; i++) {
						popup.starItems[i].setChecked(false);
					}
				} else {
					// 其他星级点亮时“星级不限”置为未选中
					popup.starItems[5].setChecked(false);
				}
			} else {
				// 所有星级都没选中时，“星级不限”置为选中
				popup.starItems[5].setChecked(true);
			}
			// 刷新边框背景
			popup.refreshEdgeBackground();
		}
	}
}
