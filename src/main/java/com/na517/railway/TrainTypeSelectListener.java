/*
 * Applies a train type picked in the filter popup. It stores the choice, updates the label, runs
 * the matching filter on the activity and logs an analytics event for that type.
 */
package com.na517.railway;

import com.na517.uas.AnalyticsHelper;
import com.na517.view.RailwayTrainTypeListener;
import com.na517.view.RailwayFilterPopupWindow;

class TrainTypeSelectListener implements RailwayTrainTypeListener {
    final RailwayTripsListAcitivity activity;

    TrainTypeSelectListener(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(int type) {
        // TripsQueryCallback also reads mFiltertSelected and reapplies the same filter after a
        // reload.
        this.activity.mFiltertSelected = type;
        this.activity.mTripListView.tripsSelectTypeTv.setText(String.format("车次类型(%s)", RailwayFilterPopupWindow.DATA[type]));
        // Type 0 shows all trains through getAll, and types 1, 2 and 3 call setGD, setT and
        // setOthers. Any other value only changes the label.
        switch (type) {
            case 0:
                this.activity.getAll();
                AnalyticsHelper.onEventWithParam(this.activity.context, "252", null);
                return;
            case 1:
                this.activity.setGD();
                AnalyticsHelper.onEventWithParam(this.activity.context, "253", null);
                return;
            case 2:
                this.activity.setT();
                AnalyticsHelper.onEventWithParam(this.activity.context, "254", null);
                return;
            case 3:
                this.activity.setOthers();
                AnalyticsHelper.onEventWithParam(this.activity.context, "255", null);
                return;
            default:
                return;
        }
    }
}
