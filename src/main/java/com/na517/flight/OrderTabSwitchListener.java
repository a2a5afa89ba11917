/*
 * Pull-to-refresh and load-more handlers: each sets the activity's page mode, to 2 for refresh or
 * 3 for more, before calling requestList, which must read that mode.
 */
package com.na517.flight;

import com.na517.view.OnDropDownListener;

/**
 * 下拉刷新与加载更多
 *
 */
class OrderTabSwitchListener implements OnDropDownListener {

	final FlightOrderQueryResultActivity activity;
	
	OrderTabSwitchListener(FlightOrderQueryResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.pageMode = 2;
		activity.requestList();
	}

	@Override
	public void onLoadMore() {
		activity.pageMode = 3;
		activity.requestList();
	}

}
