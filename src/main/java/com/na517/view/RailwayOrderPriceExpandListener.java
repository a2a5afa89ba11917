/*
 * Toggles whether RailwayOrderPriceView shows its pay details, switches the button between the
 * open and close icons, and passes the new flag to the pay listener when one is set.
 */
package com.na517.view;

import android.view.View;

import com.na517.R;

class RailwayOrderPriceExpandListener implements View.OnClickListener {
	final RailwayOrderPriceView view;
	RailwayOrderPriceExpandListener(RailwayOrderPriceView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		// The flag is toggled before use, so the icon and the listener both get the new value.
		view.isShowPayInfo = !view.isShowPayInfo;

		if (view.isShowPayInfo) {
			view.mShowPayInfoBtn.setImageResource(R.drawable.open_price_detail);
		} else {
			view.mShowPayInfoBtn.setImageResource(R.drawable.close_price_detail);
		}

		if (view.mPayClickListener != null) {
			view.mPayClickListener.onBtnClick(v, view.isShowPayInfo);
		}
	}
}
