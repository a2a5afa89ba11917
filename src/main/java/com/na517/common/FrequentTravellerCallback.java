/*
 * Pages frequent-traveller data from the server into the local PassengerDbStore. Each reply is
 * inserted and advances the page counter kept in ConfigUtils, and while isAvailable is 1 the next
 * page is requested through the activity. On the last page the counter and sync flag are reset and
 * PassengerDbLoadThread reloads the list from the database. Progress goes to selectListener in
 * steps of 250 per page.
 */
package com.na517.common;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;

class FrequentTravellerCallback implements RequestCallback {
    final PassengerListActivity activity;

    FrequentTravellerCallback(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog dialog) {
    }

    @Override
    public void onFailure(RequestError requestError) {
        // A failed page shows the network-failure layout and closes the progress dialog if it is
        // open; the page counter is left unchanged.
        activity.networkFailedLayout.setVisibility(View.VISIBLE);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String resultString) {
        FrequentTravellers travellers = JSON.parseObject(resultString,
                FrequentTravellers.class);
        LogUtil.debug("LOGTIME", "常旅客数据结束解析时间： "
                + System.currentTimeMillis());
        LogUtil.error("TAG",
                "isAvaliable==requestDataFromNet==" + travellers.isAvailable);
        LogUtil.error("TAG", "page==requestDataFromNet=="
                + ConfigUtils.getTravellerPage(activity.context));
        LogUtil.error("TAG", "size==requestDataFromNet=="
                + travellers.frequentTravellerList.size());
        if (activity.passengerService == null) {
            activity.passengerService = new PassengerDbStore(activity.context);
        }
        activity.passengerService.insertAll(travellers.frequentTravellerList);

        // The counter is advanced and saved before branching; for example, a stored page 3 gives
        // page 4.
        int page = 1 + ConfigUtils.getTravellerPage(activity.context);
        ConfigUtils.setTravellerPage(activity.context, page);
        // The server total is stored only from the first reply that finds this flag set, and
        // clearing the flag keeps later pages from overwriting it.
        if (ConfigUtils.shouldSaveTravellerTotal(activity.context))
        {
            ConfigUtils.setTravellerTotalCount(activity.context, travellers.totalCount);
            ConfigUtils.setShouldSaveTravellerTotal(activity.context, false);
        }
        if (travellers.isAvailable == 1) {
            if (activity.selectListener != null) {
                // With page 4 this reports 750, that is 250 for each page before the current one.
                activity.selectListener
                        .onProgressUpdated(250 * (page - 1));
            }
            activity.requestPassengerList();
        } else {
            if (page > 1) {
                if (activity.selectListener != null) {
                    // On the final page, page 4 with 37 entries reports 2*250+37 = 537; nothing is
                    // reported unless page exceeds 1.
                    activity.selectListener.onProgressUpdated((page - 2)
                            * 250
                            + travellers.frequentTravellerList.size());
                }
            }
            ConfigUtils.setTravellerPage(activity.context, 1);
            ConfigUtils.setTravellerSyncFlag(activity.context, 0);
            new PassengerDbLoadThread(activity).start();
            activity.setLoadingState(true);
        }
        // The long-press-delete guide appears only when resultReturned is set, this page had
        // entries and loginType is 6, while guideShown is set either way.
        if (activity.resultReturned && !travellers.frequentTravellerList.isEmpty() && activity.loginType == 6) {
            LogUtil.error("HY", "logEntren" + activity.loginType);
            activity.showGuide(
                    activity.findViewById(R.id.search_container),
                    R.drawable.guide_passenger_longpress_delete,
                    Gravity.TOP, 0, 15, 0.8f);
        }
        activity.guideShown = true;
    }
}
