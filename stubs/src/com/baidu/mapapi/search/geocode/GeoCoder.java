// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.geocode;

/** Only holds its listener: the callers never send it a request. */
public class GeoCoder {
	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() { return new GeoCoder(); }

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { mListener = listener; }

	public void destroy() { mListener = null; }
}
