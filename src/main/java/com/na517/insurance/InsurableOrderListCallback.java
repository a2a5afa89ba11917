/*
 * Handles the network reply for the insurable flight order list and drives that activity's screen
 * state. A request type of 1 shows a loading dialog; every outcome hides it first. Network errors
 * move the activity to state 3 and replies carrying an errorMsg to state 2, while a clean reply
 * ends the pull-to-refresh and hands the parsed page to showResult.
 */
package com.na517.insurance;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.InsurableFlightOrderListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class InsurableOrderListCallback implements RequestCallback {
    final InsurableFlightOrderListActivity activity;
    final int requestType;

    InsurableOrderListCallback(InsurableFlightOrderListActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onRequestStart(Dialog d) {
        // Any other request type starts without a loading dialog.
        if (1 == requestType) {
            StringRequest.showLoading(R.string.loading_data);
        }
    }

    @Override
    public void onRequestError(RequestError error) {
        StringRequest.hideLoading();

        LogUtil.error("InsurableOrderListActivity", "NAError code=" + error.code);
        LogUtil.error("InsurableOrderListActivity", "NAError msg=" + error.message);

        // showState runs in a try so an exception there is printed and reported to analytics
        // instead of escaping the callback.
        try {
            LogUtil.error("InsurableOrderListActivity", "onError:" + Thread.currentThread().getName());
            activity.showState(3);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.context, e);
        }
    }

    @Override
    public void onRequestSuccess(String result) {
        StringRequest.hideLoading();
        // Any exception, including a JSON parse failure or a null parsed result, is reported and
        // ends in state 2, the same as a server errorMsg.
        try {

            LogUtil.info("InsurableOrderListActivity", "onSuccess result=" + result);
            InsurableFlightOrderListResult pageResult = JSON.parseObject(result,
                    InsurableFlightOrderListResult.class);

            if (!StringUtil.isEmpty(pageResult.errorMsg)) {
                ToastUtil.show(activity.context, pageResult.errorMsg);
                LogUtil.error("LF", "onSuccess ErrorMsg: " + pageResult.errorMsg);
                activity.showState(2);
            } else {
                activity.orderListView.RefreshComplete();
                activity.showResult(pageResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.context, e);
            LogUtil.error("InsurableOrderListActivity", "onSuccess Exception: " + e.getMessage());
            activity.showState(2);
        }
    }
}
