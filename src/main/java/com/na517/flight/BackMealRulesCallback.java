/*
 * Request callback that switches OrderDetailActivity between three view-holder panels while
 * back-meal rules load: loading, error and rules. onLoading shows only the loading panel and
 * onError shows only the error panel. onSuccess parses the reply and hands a non-empty
 * BackMealRules string to the activity's showRules. Any other outcome falls back to onError(null),
 * which needs no error data because it only sets visibility.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;

class BackMealRulesCallback implements RequestCallback {
    final OrderDetailActivity activity;

    BackMealRulesCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        // Only one of the three panels is visible at a time.
        this.activity.mViewHolder.errorLayout.setVisibility(View.GONE);
        this.activity.mViewHolder.backMealLayout.setVisibility(View.GONE);
        this.activity.mViewHolder.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(RequestError error) {
        this.activity.mViewHolder.errorLayout.setVisibility(View.VISIBLE);
        this.activity.mViewHolder.backMealLayout.setVisibility(View.GONE);
        this.activity.mViewHolder.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.error("OrderDetailActivity", "GET_BACK_MEAL onSuccess rules=" + response);
        // A parse failure or a null json shows the error panel.
        JSONObject json;
        // fastjson throws on malformed text, and the catch turns that into the same null case as
        // an empty reply.
        try {
            json = JSONObject.parseObject(response);
        } catch (Exception e) {
            json = null;
        }
        if (json == null) {
            onError(null);
            return;
        }
        // The value is written to mBackMealRules before it is checked, so an empty or missing
        // value also replaces whatever was stored there.
        this.activity.mBackMealRules = json.getString("BackMealRules");
        // An empty rules string shows the error panel.
        if (!StringUtil.isEmpty(this.activity.mBackMealRules)) {
            LogUtil.error("OrderDetailActivity", "GET_BACK_MEAL IF INTO mBackMealRules=" + this.activity.mBackMealRules);
            this.activity.showRules(this.activity.mBackMealRules);
        } else {
            onError(null);
        }
    }
}
