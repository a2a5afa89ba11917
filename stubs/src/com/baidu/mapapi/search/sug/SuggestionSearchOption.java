// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
	public SuggestionSearchOption keyword(String keyword) { return this; }
	public SuggestionSearchOption city(String city) { return this; }
	public SuggestionSearchOption location(LatLng location) { return this; }
}
