// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
