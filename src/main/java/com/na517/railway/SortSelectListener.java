/*
 * Applies a sort picked in the sort popup to the trip list. It logs the choice, stores it, updates
 * the label and sorts the adapter's rows. It then shows the no-data layout when nothing is left to
 * display.
 */
package com.na517.railway;

import android.view.View;

import com.na517.uas.AnalyticsHelper;
import com.na517.util.TrainUtil;
import com.na517.util.RailwayListComparator;
import com.na517.view.RailwaySortListener;
import com.na517.view.RailwaySortPopupWindow;

import java.util.Collections;

class SortSelectListener implements RailwaySortListener {
    final RailwayTripsListAcitivity activity;

    SortSelectListener(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(int currentSortType) {
        // Each sort index from 0 to 4 logs its own analytics event. Any other index logs nothing.
        if (currentSortType == 0) {
            AnalyticsHelper.onEventWithParam(this.activity.context, "246", null);
        } else if (currentSortType == 1) {
            AnalyticsHelper.onEventWithParam(this.activity.context, "247", null);
        } else if (currentSortType == 2) {
            AnalyticsHelper.onEventWithParam(this.activity.context, "248", null);
        } else if (currentSortType == 3) {
            AnalyticsHelper.onEventWithParam(this.activity.context, "249", null);
        } else if (currentSortType == 4) {
            AnalyticsHelper.onEventWithParam(this.activity.context, "250", null);
        }
        // TripsQueryCallback also reads mSortSelected, so a reloaded list keeps this order.
        this.activity.mSortSelected = currentSortType;
        this.activity.mTripListView.tripsListSortTv.setText(String.format("排序(%s)", RailwaySortPopupWindow.DATA[currentSortType]));
        // The sort acts on the rows the adapter holds now, not on the activity's full server list.
        this.activity.mRailwaySortTripsList = this.activity.mTripsListAdapter.getList();
        Collections.sort(this.activity.mRailwaySortTripsList, new RailwayListComparator(this.activity.mSortSelected));
        // Indexes 1 and 4 are sorted by the comparator and then reversed. For example, index 4
        // logs event 250, sorts the rows, then reverses them.
        if (currentSortType == 1 || currentSortType == 4) {
            this.activity.reverseOrderList();
        }
        this.activity.mTripsListAdapter.setList(TrainUtil.assideTripList(this.activity.mRailwaySortTripsList));
        this.activity.mTripsListAdapter.notifyDataSetChanged();
        // Jumps back to the first row so the new order is seen from the top.
        this.activity.mTripListView.tripsList.setSelection(0);
        // Checks the same filtered result that was given to the adapter. Null or zero rows shows
        // the no-data layout.
        if (TrainUtil.assideTripList(this.activity.mRailwaySortTripsList) == null || TrainUtil.assideTripList(this.activity.mRailwaySortTripsList).size() == 0) {
            this.activity.eView.mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.eView.mNoDataLayout.setVisibility(View.GONE);
        }
    }
}
