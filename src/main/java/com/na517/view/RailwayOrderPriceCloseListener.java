/*
 * Close handler that tells RailwayOrderPriceView's pay listener, when one is set, to hide the
 * price details (false); isShowPayInfo is left unchanged.
 */
package com.na517.view;

import android.view.View;

class RailwayOrderPriceCloseListener implements View.OnClickListener {
	final RailwayOrderPriceView view;
	RailwayOrderPriceCloseListener(RailwayOrderPriceView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		if (view.mPayClickListener != null) {
			view.mPayClickListener.onBtnClick(v, false);
		}
	}
}
