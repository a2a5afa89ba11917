/*
 * Handles taps on the search result list. When picking the arrival city (mCityType 2), choosing
 * the departure city's name only shows a toast. Any other result goes back through qSetResult
 * under "city".
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.na517.util.ToastUtil;

class CitySearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final RailwayCityListActivity activity; 
	CitySearchItemClickListener(RailwayCityListActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Bundle bundle = new Bundle();
		if(activity.mCityType == 2 && activity.mSearchCityAdapter.getItem(arg2).cityName.equals(activity.mStartCityName)){
			ToastUtil.showToast(activity.context, "出发车站和到达车站不能一样，请重新选择");
		}else{
			bundle.putSerializable("city", activity.mSearchCityAdapter.getItem(arg2));
			activity.qSetResult(bundle);
		}
	}

}
