/*
 * When a group of the hotel detail's expandable list expands, asks ListHeightUtils to expand that
 * group and then to reset the list height, in that order.
 */
package com.na517.hotel;

import android.widget.ExpandableListView;

import com.na517.util.ListHeightUtils;

/** 展开组事件监听器  重新计算ListView控件尺寸 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener 
{
	final HotelDetailActivity activity;
	
	GroupExpandListener(HotelDetailActivity hotelDetailActivity)
	{
		activity = hotelDetailActivity;
	}
	
	@Override
	public void onGroupExpand(int groupPosition)
	{
		ListHeightUtils.expandGroup(activity.expandableList, groupPosition);
		ListHeightUtils.resetListHeight(activity.expandableList);
	}
}
