// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/** searchNearby posts a "not found" result to the listener on the main thread. */
public class PoiSearch {
	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() { return new PoiSearch(); }

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { mListener = listener; }

	public void searchNearby(PoiNearbySearchOption option) {
		final OnGetPoiSearchResultListener l = mListener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() { l.onGetPoiResult(new PoiResult()); }
		});
	}
}
