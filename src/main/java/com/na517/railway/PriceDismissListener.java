/*
 * When the price popup closes, calls setImageStatus(false) on the order screen's price view to
 * reset its image state.
 */
package com.na517.railway;

import android.widget.PopupWindow;

class PriceDismissListener implements PopupWindow.OnDismissListener {
	
	final RailwayCreateOrderActivity activity; 
	PriceDismissListener(RailwayCreateOrderActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onDismiss() {
		
		activity.mFillView.mPriceView.setImageStatus(false);
	}

}
