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
import com.na517.util.adapter.RailwayTripsAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles the ticket query. It fills the trip lists, sorts them, builds the adapter and then
 * applies the current train type filter.
 */
class TripsQueryCallback implements ResponseCallback {
    final RailwayTripsListAcitivity activity;

    TripsQueryCallback(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        this.activity.setButtonsEnabled(false);
        // Shows the loading layout. It is hidden again only on the success path below.
        this.activity.stateViews.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.closeLoadingDialog();
        this.activity.showQueryError(error);
        this.activity.setButtonsEnabled(true);
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.closeLoadingDialog();
        QueryTicketResponse response = JSON.parseObject(result, QueryTicketResponse.class);
        // An empty ErrorMsg means success. Otherwise only a toast is shown and the loading layout
        // stays visible.
        if (StringUtils.isEmpty(response.ErrorMsg)) {
            this.activity.setButtonsEnabled(true);
            this.activity.stateViews.loadingLayout.setVisibility(View.GONE);
            this.activity.trips = (ArrayList) response.RailwayTripsList;
            // An empty trip list shows the empty state and builds no adapter.
            if (this.activity.trips.size() == 0) {
                this.activity.stateViews.loadingLayout.setVisibility(View.GONE);
                this.activity.showEmptyState();
                return;
            }
            // highSpeedTrips and allTrips are separate copies of the result, so sorting and
            // filtering highSpeedTrips leaves allTrips whole.
            this.activity.highSpeedTrips = (ArrayList) CopyUtils.deepCopy(this.activity.trips);
            this.activity.allTrips = (ArrayList) CopyUtils.deepCopy(this.activity.trips);
            Collections.sort(this.activity.highSpeedTrips, new RailwayListComparator(this.activity.sortType));
            // Sort types 1 and 4 are reversed after the comparator has sorted them.
            if (this.activity.sortType == 1 || this.activity.sortType == 4) {
                this.activity.reverseTrips();
            }
            this.activity.adapter = new RailwayTripsAdapter(this.activity.context);
            this.activity.adapter.setTrips(TrainUtil.assideTripList(this.activity.highSpeedTrips));
            this.activity.dayViews.listView.setAdapter(this.activity.adapter);
            // Filter types 1 to 3 are applied again, so a new query keeps the filter the user
            // picked.
            if (this.activity.filterType == 1) {
                this.activity.filterGdTrips();
                return;
            } else if (this.activity.filterType == 2) {
                this.activity.filterTTrips();
                return;
            } else if (this.activity.filterType == 3) {
                this.activity.filterOtherTrips();
                return;
            } else {
                return;
            }
        }
        ToastUtil.show(this.activity.context, response.ErrorMsg);
    }
}
