// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	public String getName() { return null; }
	public String getAddress() { return null; }
}
