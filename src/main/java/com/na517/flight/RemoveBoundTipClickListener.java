/*
 * Click handler on RemoveBoundTipActivity. It records one analytics event chosen by the
 * callbackNum in the activity's intentExtras, then calls requestUnSignUrl.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

class RemoveBoundTipClickListener implements View.OnClickListener{

    private final RemoveBoundTipActivity activity;

    RemoveBoundTipClickListener(RemoveBoundTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //判断跳入的来源对代理人获取授权键进行统计
        if (1 == activity.intentExtras.getInt("callbackNum")) {//---1:为绑定：绑定短信通知 --绑定之前（未点击发送通知，点击发送通知后）
            AnalyticsHelper.onEventWithParam(activity.activity, "180", null);// 绑定(点击发送通知)获取代理人授权键
        } else if (2 == activity.intentExtras.getInt("callbackNum")) {//---2 为解绑：自动解绑  --解绑之前===获取授权
            AnalyticsHelper.onEventWithParam(activity.activity, "188", null);//解绑(自动解绑获取授权)
        }
        // Runs for every callbackNum, including values other than 1 or 2, which record no event.
        activity.requestUnSignUrl();
    }
}
