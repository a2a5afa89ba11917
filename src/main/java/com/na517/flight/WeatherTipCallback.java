/*
 * Fetches a weather tip for NotifyPassengerActivity under the shared loading dialog. A reply whose
 * Result is 1 stores MessageContent as the tip, turns the tip on and calls showWeatherTip. Any
 * other Result is only logged with its ErrorMsg. Errors and exceptions are logged, and each path
 * dismisses the dialog.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;

class WeatherTipCallback implements RequestCallback {
    final NotifyPassengerActivity activity;

    WeatherTipCallback(NotifyPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoading(R.string.loging);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        LogUtil.error("TL", error.message);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            // A missing Result makes getInteger return null; the unboxing then throws into the
            // catch below, which still dismisses the dialog.
            if (1 == json.getInteger("Result").intValue()) {
                LogUtil.debug("TL", "天气提示：" + json.getString("MessageContent"));
                this.activity.mWeatherTip = json.getString("MessageContent");
                this.activity.mShowWeatherTip = true;
                this.activity.showWeatherTip();
            } else {
                LogUtil.debug("TL", json.getString("ErrorMsg"));
            }
            StringRequest.dismissLoading();
        } catch (Exception e) {
            StringRequest.dismissLoading();
            LogUtil.error("TL", e.getMessage());
        }
    }
}
