/*
 * Opens the city list screen for a result with request code 1 and no extras, then logs a fixed
 * analytics event for the click.
 */
package com.na517.hotel;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

/**
 * 列表选择城市
 */
class OpenCityListClickListener implements View.OnClickListener
{
	
	final HotelListActivity activity;
	
	OpenCityListClickListener(HotelListActivity hotelListActivity)
	{
		activity = hotelListActivity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.openActivityForResult(HotelCityListActivity.class, null, 1);
		AnalyticsHelper.onEventWithParam(activity.activity, "220", null);
	}
}
