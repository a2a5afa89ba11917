/*
 * Fills in the bank address field of FillCardMsgActivity from a location fix. For any non-null fix
 * the city is stored in bindingPlace, and province plus city are written to the field only while
 * it is empty, so text the user typed is kept. A failed fix is ignored.
 */
package com.na517.flight;

import com.baidu.location.BDLocation;
import com.na517.util.LocationCallback;

class LocationFillListener implements LocationCallback {
    final FillCardMsgActivity activity;

    LocationFillListener(FillCardMsgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (null != location) {
            activity.bindingPlace = location.getCity();
            String province = location.getProvince();
            if ("".equals(this.activity.bankAddressEdit.getText().toString())) {
                this.activity.bankAddressEdit.setText(province + this.activity.bindingPlace);
            }
        }
    }

    @Override
    public void onLocationFailed() {

    }
}
