/*
 * Scrolls the city list to the position that mIndexer maps to the chosen letter.
 */
package com.na517.flight;

import com.na517.view.OnSelectedListener;

/**
 * 类功能: 字母选择事件
 */
class CityLetterSelectListener implements OnSelectedListener
{
	final FlightCityListActivity activity;
	
	CityLetterSelectListener(FlightCityListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSelected(String letter)
	{
		// A letter with no entry gives null here, and the list does not move.
		if(activity.mIndexer.get(letter) != null)
		{
			activity.mCityListView.setSelection(activity.mIndexer.get(letter));
		}
	}
	
}
