package com.na517.shoukuan;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.model.FeiLv;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

class FactorageCallback implements ResponseCallback {
    final ShouKuanDetailActivity activity;

    FactorageCallback(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {

    }

    @Override
    public void onError(NAError error) {

    }

    /**
     * Reads PayTypeList and applies the first entry whose PayTypeId equals bankType; later matches
     * are ignored.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            activity.feeList = JSON.parseArray(json.optString("PayTypeList"), FeiLv.class);

            // A missing or empty list leaves feeRate and receivableMoney unchanged.
            if (activity.feeList != null && activity.feeList.size() > 0) {
                for (int i = 0; i < activity.feeList.size(); ++i) {
                    if (activity.bankType.equals(activity.feeList.get(i).PayTypeId)) {

                        // feeRate is set before refreshAmounts is called; receivableMoney is set
                        // only after that call.
                        activity.feeRate = activity.feeList.get(i).Commission;
                        activity.refreshAmounts();
                        // Cap is PayMostMoney times multiplier, truncated to int; e.g. "333.3"
                        // with multiplier 3 gives 999.
                        activity.receivableMoney = (int) (Double.parseDouble(activity.feeList.get(i).PayMostMoney) * activity.multiplier);

                        break;
                    }
                }
            }
        } catch (JSONException e) {
            StringRequest.cancel();
            e.printStackTrace();
        }
    }
}
