// Stand-in for the Baidu map search SDK (not served by any registry): no search service; every search answers "not found".
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD }

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
