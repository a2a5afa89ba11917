/*
 * Reacts to a tap on a seat type. It moves the selection flag to the tapped row and rebuilds the
 * trip detail screen's mBundle. When that seat still has tickets, it fills the bundle and asks for
 * insurance.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.RailwaySeatTypeInfo;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.TimeUtil;

class SeatTypeItemClickListener implements AdapterView.OnItemClickListener {
    final RailwayTripsDetailActivity activity;

    SeatTypeItemClickListener(RailwayTripsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first leaves only the tapped item marked.
        for (int i = 0; i < this.activity.mSeatTypeInfo.size(); i++) {
            this.activity.mSeatTypeInfo.get(i).isSelected = false;
        }
        RailwaySeatTypeInfo item = (RailwaySeatTypeInfo) parent.getItemAtPosition(position);
        item.isSelected = true;
        this.activity.mBundle = new Bundle();
        // Recomputed on each tap: the start date is moved forward by RailwayLastDay days through
        // TimeUtil.getDateAfter.
        this.activity.mTripResponse.ArrDate = TimeUtil.getDateAfter(this.activity.mStartData, this.activity.mTripResponse.RailwayLastDay);
        // mSeatTypeList is filled once, on the first tap, with the seat types that have tickets
        // left. Later taps reuse it, so no entry is added twice.
        if (this.activity.mFirstClick) {
            for (int i = 0; i < this.activity.mSeatTypeInfo.size(); i++) {
                if (this.activity.mSeatTypeInfo.get(i).leftTickets > 0) {
                    this.activity.mSeatTypeList.add(this.activity.mSeatTypeInfo.get(i));
                }
            }
            this.activity.mFirstClick = false;
        }
        // A sold-out seat still takes the selection but leaves mBundle empty and starts no
        // request.
        if (item.leftTickets > 0) {
            this.activity.mBundle.putSerializable("seatTypeList", this.activity.mSeatTypeList);
            this.activity.mBundle.putSerializable("TripInfo", this.activity.mTripResponse);
            AnalyticsHelper.onEventWithParam(this.activity.context, "295", null);
            // The mBundle filled here is the one CreateOrderCallback later forwards to the create
            // order screen.
            this.activity.getInsurance();
        }
    }
}
