/*
 * Request callback for loading the back-meal rules. When the request's dialog is shown, it
 * switches the screen to the loading view. On reply, it stores the rules text and shows it, or it
 * shows the network error. Every display step depends on activity.shouldRefresh, which the timeout
 * handler clears, so a reply that arrives after a timeout does not replace the error view.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

class BackMealRulesCallback2 implements RequestCallback {
    final BackMealActivity activity;

    BackMealRulesCallback2(BackMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        this.activity.netErrorLay.setVisibility(View.GONE);
        this.activity.backMealContentLay.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(RequestError error) {
        if (this.activity.shouldRefresh) {
            this.activity.showNetError();
        }
    }

    @Override
    public void onSuccess(String result) {
        JSONObject str;
        // A reply that is not valid JSON is handled the same way as one that parses to null.
        try {
            str = JSONObject.parseObject(result);
        } catch (JSONException e) {
            str = null;
        }
        if (str == null) {
            if (this.activity.shouldRefresh) {
                this.activity.showNetError();
            }
            return;
        }
        // rules is stored even when shouldRefresh is false, so the text is kept after a timeout.
        this.activity.rules = str.getString("BackMealRules");
        if (this.activity.shouldRefresh) {
            this.activity.showRules(this.activity.rules);
        }
    }
}
