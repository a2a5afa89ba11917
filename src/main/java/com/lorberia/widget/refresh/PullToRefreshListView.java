/*
 * Supplies a ListView to the pull-to-refresh base, with the base's header and footer attached as
 * non-selectable list header and footer views. Readiness at each edge is judged from the position
 * and bounds of the first or last visible child. The adapter, item-click and empty-view setters
 * forward to the list.
 */
package com.lorberia.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorberia.widget.refresh.internal.EmptyViewMethodAccessor;

/**
 * 可下拉刷新、上拉加载的ListView；头部作为列表的第一个header，条目位置因此后移一位
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView listView = new InternalListView(context, attrs);
		listView.setId(android.R.id.list);
		// This is done here because the method runs from the base constructor, after the header
		// and footer were built.
		listView.addHeaderView(mHeaderLayout, null, false);
		listView.addFooterView(mFooterLayout, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = mRefreshableView;
		// A list that is empty or not yet laid out counts as being at both edges.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the header view, and a top of 0 or more means it has not scrolled off.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = mRefreshableView;
		int count = list.getCount();
		if (count == 0 || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// For example, with a count of 12 it is ready when position 11 is visible and its bottom
		// lies within the list height.
		return list.getLastVisiblePosition() >= count - 1 && last.getBottom() <= list.getHeight();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setEmptyView(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}

	static class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Passes straight to ListView's own setEmptyView.
			super.setEmptyView(emptyView);
		}
	}
}
