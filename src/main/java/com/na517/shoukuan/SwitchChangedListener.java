/*
 * Reacts to the detail screen's switch by logging event "503". When switched on, it fills the
 * amount field with mMoney and recomputes the received amount with setRealPrice. Either way the
 * new state is saved through ConfigUtils.setShoukuanAuto.
 */
package com.na517.shoukuan;

import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.view.CheckedChangeListener;

class SwitchChangedListener implements CheckedChangeListener {
    final ShouKuanDetailActivity activity;

    SwitchChangedListener(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        AnalyticsHelper.onEventWithParam(activity.activity, "503", null);

        // Switching off leaves both amount fields as they are.
        if (checked) {
            activity.mEtPrice.setText(activity.mMoney + "");
            activity.setRealPrice();
        }
        ConfigUtils.setShoukuanAuto(activity.activity, checked);
    }
}
