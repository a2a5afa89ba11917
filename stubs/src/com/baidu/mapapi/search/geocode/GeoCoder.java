// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.geocode;

/** Only holds its listener: the callers never send it a request. */
public class GeoCoder {
	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() { return new GeoCoder(); }

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { mListener = listener; }
}
