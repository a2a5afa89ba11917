/*
 * Maps the pull-to-refresh and load-more gestures onto activity.loadOrders. pullMode is written
 * just before each call: 2 for refresh and 3 for load more.
 */
package com.na517.flight;

import com.na517.util.LogUtil;
import com.na517.view.OnRefreshLoadListener;

class OrderListPullDownListener implements OnRefreshLoadListener
{
	final FlightOrderListActivity activity;
	
	OrderListPullDownListener(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		LogUtil.error("OrderListActivity", "PullDownNoPayLisnten onRefresh START");
		
		activity.pullMode = 2;
		activity.loadOrders();
		
		LogUtil.error("OrderListActivity", "PullDownNoPayLisnten onRefresh End");
	}
	
	@Override
	public void onLoadMore()
	{
		activity.pullMode = 3;
		activity.loadOrders();
	}
}
