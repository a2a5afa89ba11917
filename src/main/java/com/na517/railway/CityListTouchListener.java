/*
 * Hides the search field's soft keyboard whenever the city list is touched, and returns false so
 * the list still handles the touch itself.
 */
package com.na517.railway;

import android.view.MotionEvent;
import android.view.View;

class CityListTouchListener implements View.OnTouchListener {
	
	final RailwayCityListActivity activity; 
	CityListTouchListener(RailwayCityListActivity activity){
		this.activity = activity; 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		activity.mInputMethodManager.hideSoftInputFromWindow(activity.mSearchEditText.getWindowToken(), 0);
		return false;
	}

}
