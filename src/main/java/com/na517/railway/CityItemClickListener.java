/*
 * Handles taps on the full city list. When picking the arrival city (mCityType 2), choosing the
 * name in mStartCityName only shows a toast. Any other pick goes back through qSetResult in a
 * Bundle under "city".
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.na517.util.ToastUtil;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final RailwayCityListActivity activity; 
	CityItemClickListener(RailwayCityListActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Bundle bundle = new Bundle();
		if(activity.mCityType == 2 && activity.mCityAdapter.getItem(arg2).cityName.equals(activity.mStartCityName)){
			ToastUtil.showToast(activity.context, "出发车站和到达车站不能一样，请重新选择");
		}else{
			// Only this list, not the search list, also keeps the pick in mResulteStartCity.
			activity.mResulteStartCity = activity.mCityAdapter.getItem(arg2);
			bundle.putSerializable("city", activity.mCityAdapter.getItem(arg2));
			activity.qSetResult(bundle);
		}
	}

}
