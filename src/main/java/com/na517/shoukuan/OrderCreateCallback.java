/*
 * Handles order creation for the bank-list activity. It shows a loading dialog while the request
 * runs and only cancels the request on error, so no message is shown and the activity stays open.
 * On success it fills a CaGatherModel from the reply's OrderID, BusinessId, NotifyUrl and
 * SecurityCode. The model also takes the activity's bank type and fee record name, the two amounts
 * and the root user name. It is then submitted through CaGatheringUtil, which is constructed with
 * the activity.
 */
package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.R;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.util.CaGatheringUtil;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback implements ResponseCallback {
    final ShouKuanBankListActivty activity;
    final String payAmount;
    /**
     * Decimal strings parsed with Double.valueOf in onSuccess; a non-numeric value throws
     * NumberFormatException, which the JSONException handler does not catch.
     */
    final String tradeAmount;

    OrderCreateCallback(ShouKuanBankListActivty activty, String payAmount, String tradeAmount) {
        this.activity = activty;
        this.payAmount = payAmount;
        this.tradeAmount = tradeAmount;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.cancel();
    }

    /**
     * The reply text arrives here; if it is not valid JSON, the error is printed, the request is
     * cancelled as on a network error, and nothing is submitted.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            CaGatheringUtil request = new CaGatheringUtil(activity.activity, activity);
            CaGatherModel model = new CaGatherModel();
            // The order id is kept on the activity as well as being placed in OrderNo.
            activity.mOrderId = json.optString("OrderID");
            model.BuinessId = json.optString("BusinessId");
            model.OrderNo = json.optString("OrderID");
            // The bank type serves as both product type and pay type id.
            model.OrderProductType = activity.mBankType;
            model.OrderProductName = activity.mFeiLv.PayTypeName;
            model.PayTypeId = activity.mBankType;
            model.NotifyUrl = json.optString("NotifyUrl");
            model.PayPrice = Double.valueOf(payAmount);
            model.TradePrice = Double.valueOf(tradeAmount);
            model.Subject = "收款";
            model.PayOrRecharge = 0;
            model.Remark = "";
            model.TradeAccount = ConfigUtils.getRootUserName(activity.activity);
            model.Description = "";
            model.SecuirtyCode = json.optString("SecurityCode");

            // Called only after every model field has been set.
            request.getGatheringInfo(model);
        } catch (JSONException e) {
            e.printStackTrace();
            StringRequest.cancel();
        }
    }
}
