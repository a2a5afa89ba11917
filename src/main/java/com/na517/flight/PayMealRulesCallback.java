/*
 * Drives the meal rules area on PayConfirmActivity around a rules request. onLoading shows only
 * the loading view. onError, or an empty BackMealRules string, shows only the error view. A
 * non-empty string is passed to the activity's showRules.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;

class PayMealRulesCallback implements RequestCallback {
    final PayConfirmActivity activity;

    PayMealRulesCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        this.activity.mMealRulesErrorView.setVisibility(View.GONE);
        this.activity.mMealRulesContentView.setVisibility(View.GONE);
        this.activity.mMealRulesLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(RequestError error) {
        this.activity.mMealRulesErrorView.setVisibility(View.VISIBLE);
        this.activity.mMealRulesContentView.setVisibility(View.GONE);
        this.activity.mMealRulesLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // The value is stored before the emptiness check, so an empty value also replaces any
        // earlier rules on the activity.
        this.activity.mBackMealRules = json.getString("BackMealRules");
        // An empty rules string shows the error panel.
        if (!StringUtil.isEmpty(this.activity.mBackMealRules)) {
            this.activity.showRules(this.activity.mBackMealRules);
        } else {
            // Same three-view state as onError, set directly here rather than by calling onError.
            this.activity.mMealRulesErrorView.setVisibility(View.VISIBLE);
            this.activity.mMealRulesContentView.setVisibility(View.GONE);
            this.activity.mMealRulesLoadingView.setVisibility(View.GONE);
        }
    }
}
