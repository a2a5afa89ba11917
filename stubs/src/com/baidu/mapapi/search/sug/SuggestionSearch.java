// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** requestSuggestion posts the places whose name holds the keyword (the city's first) on the main thread; none: no list. */
public class SuggestionSearch {
	private OnGetSuggestionResultListener mListener;

	public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) { mListener = listener; }

	public void requestSuggestion(SuggestionSearchOption option) {
		final OnGetSuggestionResultListener l = mListener;
		if (l == null) return;
		final SuggestionResult result = new SuggestionResult();
		List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (Places.Place p : Places.suggest(option.mKeyword, option.mCity, option.mLocation.latitude, option.mLocation.longitude)) {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = p.name;
			info.city = p.city;
			info.district = p.district;
			found.add(info);
		}
		if (!found.isEmpty()) {
			result.mSuggestions = found;
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() { l.onGetSuggestionResult(result); }
		});
	}

	public void destroy() { mListener = null; }
}
