/*
 * Loads one train's detail for the trip detail screen. The detail buttons stay disabled while the
 * request runs and are enabled again on any result. A parsed response is stored in mTripResponse
 * before it is shown.
 */
package com.na517.railway;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.QueryTripDetailResponse;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class TripDetailCallback implements ResponseCallback {
    final RailwayTripsDetailActivity activity;

    TripDetailCallback(RailwayTripsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        // Disabling the buttons first keeps them from being used while this request is running.
        this.activity.setBtClickable(false);
        StringRequest.showLoadingDialog(R.string.geting_trip_detail);
    }

    @Override
    public void onError(NAError error) {
        // An error only restores the buttons and closes the dialog. No message is shown.
        this.activity.setBtClickable(true);
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        // Buttons are turned back on and the loading dialog closed first, because several paths
        // below return early.
        this.activity.setBtClickable(true);
        StringRequest.closeLoadingDialog();
        // An empty body is ignored, and the screen stays as it was.
        if (!StringUtils.isEmpty(result)) {
            try {
                // Stored even when it carries an ErrorMsg. SeatTypeItemClickListener later reads
                // this object and puts it in mBundle.
                this.activity.mTripResponse = JSON.parseObject(result, QueryTripDetailResponse.class);
                if (this.activity.mTripResponse == null) {
                    return;
                }
                if (StringUtils.isEmpty(this.activity.mTripResponse.ErrorMsg)) {
                    // The train number is taken from mTripsInfo, overwriting whatever the response
                    // held.
                    this.activity.mTripResponse.TrainNumber = this.activity.mTripsInfo.railwayTrainNumber;
                    if (this.activity.mTripResponse != null) {
                        this.activity.showInfo(this.activity.mTripResponse);
                    }
                } else {
                    ToastUtil.show(this.activity.context, "" + this.activity.mTripResponse.ErrorMsg);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
