// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	public PoiNearbySearchOption pageNum(int num) { return this; }
	public PoiNearbySearchOption pageCapacity(int capacity) { return this; }
	public PoiNearbySearchOption keyword(String keyword) { return this; }
	public PoiNearbySearchOption location(LatLng location) { return this; }
}
