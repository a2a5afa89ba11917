// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	int mPageNum;
	int mPageCapacity = 10;
	String mKeyword;
	LatLng mLocation;

	public PoiNearbySearchOption pageNum(int num) { mPageNum = num; return this; }
	public PoiNearbySearchOption pageCapacity(int capacity) { mPageCapacity = capacity; return this; }
	public PoiNearbySearchOption keyword(String keyword) { mKeyword = keyword; return this; }
	public PoiNearbySearchOption location(LatLng location) { mLocation = location; return this; }
}
