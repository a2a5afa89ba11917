/*
 * Receives a location result and stores its city, longitude and latitude on the owning
 * CaLocationActivity.
 */
package com.na517.cashier.activity;

import com.baidu.location.BDLocation;
import com.na517.util.LocationUtils;

class LocationCallback implements LocationUtils.LocationSuccessListener
{
    final CaLocationActivity activity;

    LocationCallback(CaLocationActivity caLocationActivity)
    {
        activity = caLocationActivity;
    }

    @Override
    public void onLocationSuccess(BDLocation location)
    {
        // A null result leaves the previously stored values as they were.
        if(location != null)
        { //保存定位得到的城市和经纬度
            activity.mCurrentCity = location.getCity();
            activity.mLongitude = location.getLongitude();
            activity.mLatitude = location.getLatitude();
        }
    }

    /**
     * Failure is ignored, so the activity keeps whatever location it already held.
     */
    @Override
    public void onLocationFail()
    {
    }
}
