/*
 * Handles the reply to a save request from ParseSmsActivity. On success it toasts a saved message
 * and parses the reply into FrequentTravellers. It then inserts each listed traveller into a
 * PassengerDbStore and sets the service-terms flag through ConfigUtils. The dialog and error
 * callbacks do nothing.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.common.PassengerChecker;
import com.na517.common.PassengerDbStore;
import com.na517.model.response.FrequentTravellers;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class FrequentTravellerSaveCallback implements RequestCallback {
    final ParseSmsActivity activity;

    FrequentTravellerSaveCallback(ParseSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(String response) {
        // The toast comes before parsing, so it is shown even if a later step throws.
        ToastUtil.showText(this.activity.mContext, "已保存为常旅客");
        FrequentTravellers gson = JSON.parseObject(response, FrequentTravellers.class);
        PassengerChecker dbStore = new PassengerDbStore(this.activity.mContext);
        int pCount = gson.frequentTravellerList.size();
        for (int i = 0; i < pCount; i++) {
            dbStore.insert(gson.frequentTravellerList.get(i));
        }
        ConfigUtils.setServiceTerms(true);
    }
}
