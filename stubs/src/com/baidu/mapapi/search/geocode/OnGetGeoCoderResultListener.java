// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);
	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
