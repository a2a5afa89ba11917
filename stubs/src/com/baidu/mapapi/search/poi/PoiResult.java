// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	final List<PoiInfo> mPois = new ArrayList<PoiInfo>();

	public List<PoiInfo> getAllPoi() { return mPois; }
	public List<CityInfo> getSuggestCityList() { return new ArrayList<CityInfo>(); }
}
