/*
 * Runnable that saves the activity's products list through ConfigUtils, using whatever the list
 * holds when run executes.
 */
package com.na517.insurance;

import com.na517.util.ConfigUtils;

class InsuranceProductListSaveTask implements Runnable {
    final InsuranceProductListActivity activity;

    InsuranceProductListSaveTask(InsuranceProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigUtils.saveInsuranceConfigs(activity.context, activity.products);
    }
}
