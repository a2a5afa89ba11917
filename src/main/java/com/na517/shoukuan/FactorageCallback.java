/*
 * Loads the fee table into the detail activity. It parses PayTypeList into mFeiLv and finds the
 * first entry whose PayTypeId equals mBankType. From that entry it copies Commission into mFee,
 * calls setRealPrice, and then stores PayMostMoney, truncated, in mMoreMoney. Loading and error
 * callbacks do nothing, and a malformed reply only cancels the request.
 */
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

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            activity.mFeiLv = JSON.parseArray(json.optString("PayTypeList"), FeiLv.class);

            // A null or empty list leaves mFee and mMoreMoney unchanged.
            if (activity.mFeiLv != null && activity.mFeiLv.size() > 0) {
                for (int i = 0; i < activity.mFeiLv.size(); ++i) {
                    // mBankType is the receiver of equals, so it must be non-null; the break means
                    // only the first match is used.
                    if (activity.mBankType.equals(activity.mFeiLv.get(i).PayTypeId)) {

                        activity.mFee = activity.mFeiLv.get(i).Commission;
                        activity.setRealPrice();
                        // Cap is PayMostMoney truncated to int; e.g. "333.3" gives 333.
                        activity.mMoreMoney = (int) Double.parseDouble(activity.mFeiLv.get(i).PayMostMoney);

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
