/*
 * Handles the reply to an order-creation request from the share activity. While loading it shows a
 * loading dialog. On error or an unparseable reply it cancels the request, shows an error toast
 * and finishes the screen. On success it stores the order id on the activity, builds a
 * CaGatherModel from the reply plus the activity's bank type and fee record, and passes it to
 * CaGatheringUtil.getGatheringInfo, which is constructed with the share activity as its second
 * argument.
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
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback implements ResponseCallback {
    final ShouKuanShareActivity activity;
    /**
     * Both amounts must be decimal strings: onSuccess parses them with Double.valueOf, which
     * throws NumberFormatException otherwise, and that exception is not caught by the
     * JSONException handler.
     */
    final String payAmount;
    final String tradeAmount;

    CreateOrderCallback(ShouKuanShareActivity activity, String payAmount, String tradeAmount) {
        this.activity = activity;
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
        ToastUtil.show(activity.activity, "获取支付链接出错，请重试！");
        // Finishing ends the share screen after the error toast.
        activity.activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optString returns an empty string for a missing key, so an absent OrderID,
            // BusinessId, NotifyUrl or SecurityCode gives an empty field rather than an exception.
            CaGatheringUtil request = new CaGatheringUtil(activity.activity, activity);
            CaGatherModel model = new CaGatherModel();

            // 创建订单返回
            activity.mOrderId = json.optString("OrderID");
            model.BuinessId = json.optString("BusinessId");
            model.OrderNo = json.optString("OrderID");
            // The bank type fills both the product type and the pay type id.
            model.OrderProductType = activity.mBankType;
            model.OrderProductName = activity.mFeiLv.PayTypeName;
            model.PayTypeId = activity.mBankType;
            model.NotifyUrl = json.optString("NotifyUrl");
            model.PayPrice = Double.valueOf(payAmount);
            model.TradePrice = Double.valueOf(tradeAmount);
            model.Subject = "收款";
            model.PayOrRecharge = 0;
            model.Remark = "";
            // The account comes from the root user name saved by PayAccountCallback.
            model.TradeAccount = ConfigUtils.getRootUserName(activity.activity);
            model.Description = "";
            model.SecuirtyCode = json.optString("SecurityCode");
            // Submission comes last, after every field has been set from the reply.
            request.getGatheringInfo(model);
        } catch (JSONException e) {
            e.printStackTrace();
            StringRequest.cancel();
            ToastUtil.show(activity.activity, "获取支付链接出错，请重试！");
            activity.activity.finish();
        }
    }
}
