/*
 * Refresh and load-more callbacks; LoadMoreClickListener calls onLoadMore on footer taps.
 */
package com.na517.view;

public interface OnRefreshLoadListener {
	public void onRefresh();
	public void onLoadMore();
}
