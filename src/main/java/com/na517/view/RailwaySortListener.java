/*
 * Callback that reports the sort option picked for railway results.
 */
package com.na517.view;

/*
 * 火车票排序监听器
 */
public interface RailwaySortListener {
	void onSortSelected(int sort);
}
