package com.na517.railway;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.InsuranceUtil;

/**
 * Handles the insurance request before order creation. Both success and failure open the create
 * order screen.
 */
class CreateOrderCallback implements RequestCallback {
    final RailwayTripsDetailActivity activity;

    CreateOrderCallback(RailwayTripsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog dialog) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        // On error the shared insurance list is emptied, so the next screen offers no insurance.
        Na517App.insuranceList.clear();
        this.activity.gotoActivity(RailwayCreateOrderActivity.class, this.activity.bundle);
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.dismissLoading();
        JSONObject res = JSON.parseObject(result);
        Na517App.insuranceList.clear();
        // Insurances are saved only when Result is 1. Otherwise the list stays empty.
        if (1 == res.getIntValue("Result")) {
            InsuranceUtil.saveInsurances(res.getString("InsuranceList"));
        }
        this.activity.gotoActivity(RailwayCreateOrderActivity.class, this.activity.bundle);
    }
}
