package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtils;

/**
 * Receives the weather-tip request and, when the reply's Result is 1, stores the message on the
 * activity and shows it.
 */
class WeatherTipCallback implements RequestCallback {
    final NotifyPassengerActivity activity;

    WeatherTipCallback(NotifyPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loging);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.closeLoadingDialog();
        LogUtils.e("TL", error.errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            // getInteger returns a boxed value, so a reply without Result throws here; the catch
            // below still dismisses the loading dialog.
            if (1 == json.getInteger("Result").intValue()) {
                LogUtils.d("TL", "天气提示：" + json.getString("MessageContent"));
                this.activity.mWeatherTip = json.getString("MessageContent");
                this.activity.mShowWeatherTip = true;
                this.activity.showWeatherTip();
            } else {
                LogUtils.d("TL", json.getString("ErrorMsg"));
            }
            // Dismissal happens on both branches, so the loading dialog closes whether or not a
            // tip was returned.
            StringRequest.closeLoadingDialog();
        } catch (Exception e) {
            StringRequest.closeLoadingDialog();
            LogUtils.e("TL", e.getMessage());
        }
    }
}
