// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

/** requestSuggestion posts a result without suggestions to the listener on the main thread. */
public class SuggestionSearch {
	private OnGetSuggestionResultListener mListener;

	public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) { mListener = listener; }

	public void requestSuggestion(SuggestionSearchOption option) {
		final OnGetSuggestionResultListener l = mListener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() { l.onGetSuggestionResult(new SuggestionResult()); }
		});
	}
}
