/*
 * Location callback for PayConfirmActivity that copies city, longitude and latitude from a Baidu
 * BDLocation into the activity. A null result or a failure leaves the earlier values as they were.
 */
package com.na517.flight;

import com.baidu.location.BDLocation;
import com.na517.util.LocationCallback;

class PayLocationCallback implements LocationCallback {
    final PayConfirmActivity activity;

    PayLocationCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation result) {
        if (result != null) {
            this.activity.mCity = result.getCity();
            this.activity.mLongitude = result.getLongitude();
            this.activity.mLatitude = result.getLatitude();
        }
    }

    @Override
    public void onLocationFailed() {
    }
}
