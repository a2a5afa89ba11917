/*
 * Maps onRefresh to requestPage(2) and onLoadMore to requestPage(3) on the insurable order list
 * activity.
 */
package com.na517.insurance;

import com.na517.view.OnRefreshLoadListener;

class InsurableOrderPullListener implements OnRefreshLoadListener {
    final InsurableFlightOrderListActivity activity;

    InsurableOrderPullListener(InsurableFlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestPage(2);
    }

    @Override
    public void onLoadMore() {
        activity.requestPage(3);
    }
}
