/*
 * Runnable that copies mFliterView's current height into the static FlightListActivity.viewHeight,
 * which all instances share.
 */
package com.na517.flight;

/**
 * 类功能: 记录筛选视图高度
 */
class ListHeightUpdater implements Runnable
{
	final FlightListActivity activity;
	
	ListHeightUpdater(FlightListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		FlightListActivity.viewHeight = activity.mFliterView.getHeight();
	}
}
