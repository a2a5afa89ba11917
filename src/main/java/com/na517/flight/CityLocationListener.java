/*
 * Takes a location fix and stores its city on the activity. If the bank address field is still
 * empty, it fills that field with the province followed by the city. A failed fix is ignored.
 */
package com.na517.flight;

import com.baidu.location.BDLocation;
import com.na517.util.LocationCallback;

class CityLocationListener implements LocationCallback {

    final CompYinLianInfoActivity activity;

    CityLocationListener(CompYinLianInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            String province = location.getProvince();
            activity.bindingPlace = location.getCity();
            // Text the user has already entered is never overwritten.
            if ("".equals(activity.bankAddressText.getText().toString())) {
                activity.bankAddressText.setText(province + activity.bindingPlace);
            }
            System.out.println(location.getAddrStr());
        }
    }

    @Override
    public void onLocationFailed() {

    }
}
