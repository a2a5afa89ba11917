/*
 * Handles a tap on the ad row's button by logging analytics event "457" and opening
 * ShouKuanListActivity with the adapter's extras. It then clears the ShouKuan note flag and
 * finishes the current screen, so adapter.context must be an Activity.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;

class AdButtonClickListener implements View.OnClickListener {
	final AdListAdapter adapter;

	AdButtonClickListener(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEventWithParam(adapter.context, "457", null);
		Intent intent = new Intent(adapter.context, ShouKuanListActivity.class);
		if (adapter.extras!=null) {
			intent.putExtras(adapter.extras);
		}
		adapter.context.startActivity(intent);
		// The flag is cleared only after startActivity, so a failure to launch leaves it set.
		ConfigUtils.setIsShowShouKuanNote(adapter.context, false);
		((Activity)adapter.context).finish();
	}
}
