/*
 * Empties the city search field on click; any TextWatcher on that field then receives the empty
 * text.
 */
package com.na517.hotel;

import android.view.View;

/**
 * 清空搜索条件
 */
class ClearTextClickListener implements View.OnClickListener
{
	final HotelCityListActivity activity;
	
	ClearTextClickListener(HotelCityListActivity listActivity)
	{
		activity = listActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.searchEdit.setText("");
	}
}
