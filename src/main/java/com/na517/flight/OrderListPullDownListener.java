package com.na517.flight;

import com.na517.util.LogUtils;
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
		LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh START");
		
		// Mode 2 is pull-down refresh and mode 3 is load more. pullMode must be set before
		// loadOrders reads it.
		activity.pullMode = 2;
		activity.loadOrders();
		
		LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh End");
	}
	
	@Override
	public void onLoadMore()
	{
		activity.pullMode = 3;
		activity.loadOrders();
	}
}
