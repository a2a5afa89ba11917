/*
 * Scrolls the city list to the position that mIndexer maps the chosen letter to; letters missing
 * from mIndexer are ignored.
 */
package com.na517.railway;

import com.na517.view.OnSelectedListener;

class CityLetterListener implements OnSelectedListener {
	
	final RailwayCityListActivity activity; 
	CityLetterListener(RailwayCityListActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onSelected(String letter) {
		
		if(activity.mIndexer.get(letter)!=null){
			activity.mCityListView.setSelection(activity.mIndexer.get(letter));
		}
	}

}
