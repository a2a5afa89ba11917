package com.na517.view;

import android.content.Context;
import android.content.DialogInterface;

import com.na517.util.IntentUtils;

/**
 * The dialog button handler; it opens the location settings with the view's context.
 */
class RailwayLocationSettingsClickListener implements DialogInterface.OnClickListener {
	final RailwayCityLocationView view;
	RailwayLocationSettingsClickListener(RailwayCityLocationView view) {
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentUtils.openGPS(this.view.mContext);
	}
}
