/*
 * Sets the layout height of a ListView or ExpandableListView from measured row heights.
 * measureListViewHeight replaces the height with the sum of all rows and dividers.
 * expandGroupHeight adds the space one group's children take, and collapseGroupHeight subtracts
 * the same amount, so for a given group the two must be called in pairs to keep the height
 * consistent.
 */
package com.na517.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListHeightUtils {
	static String TAG = "dev";

	public static void expandGroupHeight(ExpandableListView mExListView,
			int groupPos) {
		View groupItem;
		int totalHeight = 0;

		ExpandableListAdapter mExAdapter = mExListView.getExpandableListAdapter();

		if (mExAdapter == null) {
			return;

		}
		// Only the first child is built and measured, and its height is counted once per child, so
		// a 60 px child in a group of 3 adds 180. measure(0, 0) passes UNSPECIFIED specs, giving
		// the natural size.
		groupItem = mExAdapter.getChildView(groupPos, 0, true, null, mExListView);
		groupItem.measure(0, 0);
		for (int i = 0; i < mExAdapter.getChildrenCount(groupPos); i++) {
			totalHeight += groupItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mExListView.getLayoutParams();
		Log.d(TAG, " params.height" + params.height);
		// Adds to the current layout height rather than recomputing it from scratch.
		params.height = totalHeight + params.height;
		Log.d(TAG, "Expand params.height" + params.height);
		mExListView.setLayoutParams(params);
	}

	public static void measureListViewHeight(ListView mListView){
		ListAdapter adapter = mListView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0,len = adapter.getCount(); i	<	len; i++){
			View listItem = adapter.getView(i, null, mListView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		Log.d(TAG, "Expand params.heightoldHeight:::" + totalHeight);

		// Three 50 px rows with a 2 px divider give 150 + 2 × 2 = 154.
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// 无数据时不计算分隔线高度
		params.height = totalHeight + mListView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		Log.d(TAG, "Expand params.heightnewHeight:::" + params.height);
		mListView.setLayoutParams(params);
	}

	public static void collapseGroupHeight(ExpandableListView mExListView,
			int groupPos) {
		View groupItem;
		int totalHeight = 0;

		ExpandableListAdapter mExAdapter = mExListView
				.getExpandableListAdapter();
		if (mExAdapter == null) {
			return;

		}
		groupItem = mExAdapter.getChildView(groupPos, 0, true, null,
				mExListView);
		groupItem.measure(0, 0);
		for (int i = 0; i < mExAdapter.getChildrenCount(groupPos); i++) {
			totalHeight += groupItem.getMeasuredHeight();
		}
		Log.d(TAG,
				"Collapse childCount="
						+ mExAdapter.getChildrenCount(groupPos));

		ViewGroup.LayoutParams params = mExListView.getLayoutParams();
		Log.d(TAG, " params.height" + params.height);
		// Removes the amount expandGroupHeight adds for this group, computed the same way.
		params.height = params.height - totalHeight;
		Log.d(TAG, "Expand params.height" + params.height);
		mExListView.setLayoutParams(params);
	}

}
