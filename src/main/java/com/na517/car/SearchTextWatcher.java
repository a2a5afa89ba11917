/*
 * Runs map searches after each change to the search box, using the activity's currentLocation for
 * city, district, street and coordinates. Only afterTextChanged does any work.
 */
package com.na517.car;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * @desc 搜索框文字变化监听
 *
 */
class SearchTextWatcher implements TextWatcher {

	final CarSelectAddressActivity activity;
	
	SearchTextWatcher(CarSelectAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The progress bar is shown before either search is sent.
		activity.progressBar.setVisibility(View.VISIBLE);
		// Empty text adds a nearby search of 10 results on page 0, keyed by district plus street
		// around the current point. The suggestion search below runs in every case and reads
		// searchEdit's text, not s.
		if (s.length() <= 0) {
			//周边搜索
			activity.poiSearch.searchNearby((new PoiNearbySearchOption())
					.pageNum(0).pageCapacity(10)
					.keyword(activity.currentLocation.getDistrict()+activity.currentLocation.getStreet())
					.location(new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude())));
		}
		
		//百度搜索
		activity.suggestionSearch.requestSuggestion((new SuggestionSearchOption()).
				keyword(activity.searchEdit.getText().toString()).city(activity.currentLocation.getCity())
				.location(new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude())));
	}
}
