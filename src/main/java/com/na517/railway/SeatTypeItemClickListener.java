package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.RailwaySeatTypeInfo;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.TimeUtil;

/**
 * Marks the tapped seat type as selected and, when tickets are left, starts the insurance request
 * that leads to order creation.
 */
class SeatTypeItemClickListener implements AdapterView.OnItemClickListener {
    final RailwayTripsDetailActivity activity;

    SeatTypeItemClickListener(RailwayTripsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < this.activity.seatTypes.size(); i++) {
            ((RailwaySeatTypeInfo) this.activity.seatTypes.get(i)).isSelected = false;
        }
        RailwaySeatTypeInfo item = (RailwaySeatTypeInfo) parent.getItemAtPosition(position);
        item.isSelected = true;
        this.activity.bundle = new Bundle();
        // The arrival date is formatted from RailwayLastDay on every tap.
        this.activity.tripDetail.ArrDate = TimeUtil.getDay(this.activity.dateContext, this.activity.tripDetail.RailwayLastDay);
        // availableSeatTypes is filled only while the flag is set, and the flag is then cleared.
        // That keeps repeated taps from adding the same types again.
        if (this.activity.seatTypesFiltered) {
            for (int i = 0; i < this.activity.seatTypes.size(); i++) {
                if (((RailwaySeatTypeInfo) this.activity.seatTypes.get(i)).leftTickets > 0) {
                    this.activity.availableSeatTypes.add(this.activity.seatTypes.get(i));
                }
            }
            this.activity.seatTypesFiltered = false;
        }
        // Seats with no tickets left are only marked selected, and nothing is requested.
        if (item.leftTickets > 0) {
            this.activity.bundle.putSerializable("seatTypeList", this.activity.availableSeatTypes);
            this.activity.bundle.putSerializable("TripInfo", this.activity.tripDetail);
            AnalyticsHelper.onEventWithParam(this.activity.context, "295", null);
            this.activity.requestInsuranceList();
        }
    }
}
