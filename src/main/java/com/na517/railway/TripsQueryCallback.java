/*
 * Loads the trip list. It shows the loading layout while waiting, then builds the sorted and
 * filtered rows for a new adapter from the server list. It reuses mSortSelected and
 * mFiltertSelected, which SortSelectListener and TrainTypeSelectListener set, so a reload keeps
 * the chosen sort and train type. On success it keeps two deep copies of the server rows: one for
 * sorting and display, and one that it leaves in server order.
 */
package com.na517.railway;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.QueryTicketResponse;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.CopyUtils;
import com.na517.util.TrainUtil;
import com.na517.util.RailwayListComparator;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.RailwayTripsListAdapter;

import java.util.ArrayList;
import java.util.Collections;

class TripsQueryCallback implements ResponseCallback {
    final RailwayTripsListAcitivity activity;

    TripsQueryCallback(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        this.activity.setBtClickable(false);
        // Shows the loading layout. It is hidden again in onSuccess below.
        this.activity.eView.mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(NAError error) {
        // Errors go to the activity's handleError, and the buttons are enabled afterwards.
        StringRequest.closeLoadingDialog();
        this.activity.handleError(error);
        this.activity.setBtClickable(true);
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.closeLoadingDialog();
        QueryTicketResponse response = JSON.parseObject(result, QueryTicketResponse.class);
        // An empty ErrorMsg means success. Otherwise a toast is shown, the loading layout is
        // hidden and the buttons are enabled again.
        if (StringUtils.isEmpty(response.ErrorMsg)) {
            this.activity.setBtClickable(true);
            this.activity.eView.mLoadingLayout.setVisibility(View.GONE);
            // An empty list hands off to handleNullData and creates no adapter.
            this.activity.mRailwayTripsList = (ArrayList) response.RailwayTripsList;
            if (this.activity.mRailwayTripsList.size() == 0) {
                this.activity.eView.mLoadingLayout.setVisibility(View.GONE);
                this.activity.handleNullData();
                return;
            }
            // Deep copies keep sorting from reordering mRailwayTripsList. mUnchangeTripsList is
            // never sorted here.
            this.activity.mRailwaySortTripsList = (ArrayList) CopyUtils.deepCopy(this.activity.mRailwayTripsList);
            this.activity.mUnchangeTripsList = (ArrayList) CopyUtils.deepCopy(this.activity.mRailwayTripsList);
            // Uses the same steps as SortSelectListener: sort by mSortSelected, then reverse for 1
            // and 4, so a reload and a manual pick give the same order.
            Collections.sort(this.activity.mRailwaySortTripsList, new RailwayListComparator(this.activity.mSortSelected));
            if (this.activity.mSortSelected == 1 || this.activity.mSortSelected == 4) {
                this.activity.reverseOrderList();
            }
            // A new adapter is built on each successful load and set on the list view, replacing
            // the one SortSelectListener last sorted.
            this.activity.mTripsListAdapter = new RailwayTripsListAdapter(this.activity.context);
            this.activity.mTripsListAdapter.setList(TrainUtil.assideTripList(this.activity.mRailwaySortTripsList));
            this.activity.mTripListView.tripsList.setAdapter(this.activity.mTripsListAdapter);
            // Filters 1 to 3 are applied on top of the sorted list just given to the adapter.
            // Filter 0 keeps that list as it is.
            if (this.activity.mFiltertSelected == 1) {
                this.activity.setGD();
                return;
            } else if (this.activity.mFiltertSelected == 2) {
                this.activity.setT();
                return;
            } else if (this.activity.mFiltertSelected == 3) {
                this.activity.setOthers();
                return;
            } else {
                return;
            }
        }
        this.activity.setBtClickable(true);
        this.activity.eView.mLoadingLayout.setVisibility(View.GONE);
        ToastUtil.show(this.activity.context, response.ErrorMsg);
    }
}
