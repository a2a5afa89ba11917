/*
 * Handles a tap on a city search result by returning the city at that position of
 * mSearchCityAdapter under the "city" key through finishWithResult, with no check against another
 * city.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 类功能:城市查询结果点击事件
 */
class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final FlightCityListActivity activity;
	
	CityItemClickListener(FlightCityListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		Bundle data = new Bundle();
		data.putSerializable("city", activity.mSearchCityAdapter.getCity(position));
		activity.finishWithResult(data);
	}
}
