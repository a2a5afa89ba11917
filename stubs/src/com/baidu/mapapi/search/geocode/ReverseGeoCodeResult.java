// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
