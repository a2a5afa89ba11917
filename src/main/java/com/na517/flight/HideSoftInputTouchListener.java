/*
 * Hides the soft keyboard of mSearchEditText whenever the view this listener is attached to is
 * touched.
 */
package com.na517.flight;

import android.view.MotionEvent;
import android.view.View;

/**
 * 类功能:城市查询 --》隐藏软键盘
 */

class HideSoftInputTouchListener implements View.OnTouchListener
{
	final FlightCityListActivity activity;
	
	HideSoftInputTouchListener(FlightCityListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent e)
	{
		activity.mInputMethodManager.hideSoftInputFromWindow(activity.mSearchEditText.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
