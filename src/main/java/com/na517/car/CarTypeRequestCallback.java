/*
 * Handles the car-type list request for SelectCarActivity and writes its results straight into
 * that activity's fields. On start it shows a shared progress dialog, and both success and error
 * dismiss it. A response is parsed as a JSON array of CarTypeInfo, and the first entry supplies
 * the time-select and pay-time limits stored through ConfigUtils. The selected position and the
 * left and right buttons are then set before the activity redraws. Every failure path sets
 * selectedPosition to -1 and hides both buttons.
 */
package com.na517.car;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CarTypeInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class CarTypeRequestCallback implements RequestCallback {
    final SelectCarActivity activity;

    CarTypeRequestCallback(SelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(Dialog dialog) {
        StringRequest.showProgress(activity);
        StringRequest.setProgressMessage(R.string.car_logining);
    }

    @Override
    public void onRequestSuccess(String responseData) {
        try {
            StringRequest.dismissProgress();
            if (StringUtil.isEmpty(responseData)) {
                ToastUtil.show(activity.mContext, "");
                return;
            }

            activity.carTypes = (ArrayList<CarTypeInfo>) JSON.parseArray(
                    responseData, CarTypeInfo.class);

            // A nonzero time-select limit on the first entry provides both stored limits; a zero
            // limit stores 60 and 30 instead.
            if (activity.carTypes.get(0).carTimeSelectLimit != 0) {
                ConfigUtils.setCarTimeSelectLimit(activity.mContext,
                        activity.carTypes.get(0).carTimeSelectLimit);
                ConfigUtils.setCarPayTimeLimit(activity.mContext,
                        activity.carTypes.get(0).carPayTimeLimit);
            } else {
                ConfigUtils.setCarTimeSelectLimit(activity.mContext, 60);
                ConfigUtils.setCarPayTimeLimit(activity.mContext, 30);
            }

            // An empty list clears the selection and hides both buttons, returning before the
            // views are refreshed.
            if (activity.carTypes == null || activity.carTypes.size() <= 0) {

                activity.selectedPosition = -1;
                activity.leftButton.setVisibility(View.GONE);
                activity.rightButton.setVisibility(View.GONE);
                return;
            }


            // 车型名称的列表数据
            if (activity.selectedPosition != -1 && activity.selectedPosition < activity.carTypes.size()) {
                // An earlier pick is restored only when it is still a valid index into the new
                // list.
                activity.restoreSelectedCarType();
            } else {

                // Otherwise the selection resets to the first type, with only the right button
                // shown; for example, an old position of 3 against 2 types lands here.
                activity.selectedPosition = 0;
                activity.leftButton.setVisibility(View.GONE);
                activity.rightButton.setVisibility(View.VISIBLE);
            }
            activity.refreshCarTypeViews();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from parsing or the view updates leaves the same cleared state as an
            // empty list.
            activity.selectedPosition = -1;
            activity.leftButton.setVisibility(View.GONE);
            activity.rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(RequestError error) {
        StringRequest.dismissProgress();
        ToastUtil.show(activity.mContext, "");
        // The error's own message is shown as a second toast only when it is non-empty.
        if (!StringUtil.isEmpty(error.message)) {
            ToastUtil.show(activity.mContext, error.message);
        }
        activity.selectedPosition = -1;
        activity.leftButton.setVisibility(View.GONE);
        activity.rightButton.setVisibility(View.GONE);
    }
}
