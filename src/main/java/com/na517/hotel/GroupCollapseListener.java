/*
 * When a group of the hotel detail's expandable list collapses, asks ListHeightUtils to collapse
 * that group and then to reset the list height, in that order, so the height is recomputed after
 * the change.
 */
package com.na517.hotel;

import android.widget.ExpandableListView;

import com.na517.util.ListHeightUtils;

/** 折叠组事件监听器  重新计算ListView控件尺寸 */
class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener 
{
	final HotelDetailActivity activity;
	
	GroupCollapseListener(HotelDetailActivity hotelDetailActivity)
	{
		activity = hotelDetailActivity;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) 
	{
		ListHeightUtils.collapseGroup(activity.expandableList, groupPosition);
		ListHeightUtils.resetListHeight(activity.expandableList);
	}
}
