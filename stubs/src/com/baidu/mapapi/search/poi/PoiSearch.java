// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** searchNearby posts the page of places near the location that match the keyword, nearest first, on the main thread. */
public class PoiSearch {
	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() { return new PoiSearch(); }

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { mListener = listener; }

	public void searchNearby(PoiNearbySearchOption option) {
		final OnGetPoiSearchResultListener l = mListener;
		if (l == null) return;
		final PoiResult result = new PoiResult();
		List<Places.Place> found = Places.nearby(option.mKeyword, option.mLocation.latitude, option.mLocation.longitude);
		int from = option.mPageNum * option.mPageCapacity;
		for (Places.Place p : found.subList(Math.min(from, found.size()), Math.min(from + option.mPageCapacity, found.size()))) {
			PoiInfo info = new PoiInfo();
			info.name = p.name;
			info.address = p.street + p.number;
			info.city = p.city;
			result.mPois.add(info);
		}
		if (!result.mPois.isEmpty()) result.error = SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() { l.onGetPoiResult(result); }
		});
	}

	public void destroy() { mListener = null; }
}
