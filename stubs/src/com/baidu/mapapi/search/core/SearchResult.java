// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD }

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
