/*
 * Forwards the tapped position in the flight filter list to activity.handleSelect; the adapter,
 * view and id are not used.
 */
package com.na517.flight;

import android.view.View;
import android.widget.AdapterView;

/**
 * 机票筛选项选择事件
 */
class FlightItemClickListener implements AdapterView.OnItemClickListener
{
	final FlightListActivity activity;
	
	FlightItemClickListener(FlightListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
			activity.handleSelect(position);
	}
}
