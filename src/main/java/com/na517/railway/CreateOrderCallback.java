/*
 * Serves two screens through one callback, and which constructor was used picks the role. Each
 * method first checks tripsActivity to choose between the insurance path and the order path. Both
 * paths close the loading dialog before any other step. The insurance path refills the shared
 * Na517App.mRailwayInsuranceList and then opens the create order screen with the trip screen's
 * mBundle. The order path copies the server's order fields into activity.mOrderInfo, stores guest
 * orders on the device and hands that same object to the payment screen.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.model.response.RailwayOrderCreateResponse;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.city.OrderCache;

/**
 * Handles the insurance request before order creation (from the trip detail screen): both success
 * and failure open the create order screen.
 * Handles the create order response (from the create order screen) and moves to payment on success.
 */
class CreateOrderCallback implements ResponseCallback {
    /**
     * Non-null only when built from the trip detail screen. Every callback method tests it first
     * to pick the insurance path over the order path.
     */
    final RailwayTripsDetailActivity tripsActivity;

	/**
	 * Set only by the create order constructor. The order path uses it without a null check, so it
	 * must be set whenever tripsActivity is null.
	 */
	final RailwayCreateOrderActivity activity;

    CreateOrderCallback(RailwayTripsDetailActivity activity) {
        this.tripsActivity = activity;
        this.activity = null;
    }

	CreateOrderCallback(RailwayCreateOrderActivity activity) {
		this.tripsActivity = null;
		this.activity = activity;
	}

    @Override
    public void onLoading(Dialog dialog) {
        if (tripsActivity != null) {
        StringRequest.showLoadingDialog(R.string.loading);
            return;
        }
		StringRequest.showLoadingDialog(R.string.creating_railway_order);
	}

    @Override
    public void onError(NAError error) {
        if (tripsActivity != null) {
        StringRequest.closeLoadingDialog();
        // The global insurance list is also cleared on failure. This way the create order screen
        // opens with an empty list rather than entries from an earlier request.
        Na517App.mRailwayInsuranceList.clear();
        this.tripsActivity.qStartActivity(RailwayCreateOrderActivity.class, this.tripsActivity.mBundle);
            return;
        }
		StringRequest.closeLoadingDialog();
		ToastUtil.showToast(activity.context, "创单失败，请稍后重试");
	}

    @Override
    public void onSuccess(String result) {
        if (tripsActivity != null) {
        StringRequest.closeLoadingDialog();
        JSONObject res = JSON.parseObject(result);
        Na517App.mRailwayInsuranceList.clear();
        // Insurance data is loaded only when Result is 1. Any other value, or a missing field,
        // which getIntValue reads as 0, leaves the list empty, but the screen still opens.
        if (1 == res.getIntValue("Result")) {
            InsuranceUtils.initRailwayInsuranceData(res.getString("InsuranceList"));
        }
        this.tripsActivity.qStartActivity(RailwayCreateOrderActivity.class, this.tripsActivity.mBundle);
            return;
        }
        String data = result;
		StringRequest.closeLoadingDialog();

		RailwayOrderCreateResponse rsp = JSON.parseObject(data,
				RailwayOrderCreateResponse.class);

		// A non-empty errMsg marks failure. Only a toast with the server message is shown, and the
		// user stays on this screen.
		if (!StringUtils.isEmpty(rsp.errMsg)) {
			ToastUtil.showToast(activity.context, "创单失败," + rsp.errMsg);
		} else {

			ToastUtil.showToast(activity.context, "创单成功，跳转到支付页面中...");

			// 保存订单号等信息
			activity.mOrderInfo.orderID = rsp.orderID;
			activity.mOrderInfo.orderCreatTime = rsp.orderCreateTime;
			activity.mOrderInfo.orderStatus = rsp.orderStatus;

			activity.mOrderInfo.orderTotalPrice = rsp.OrderTotalPrice;
			activity.mOrderInfo.mTotalPrice = rsp.mTotalPrice;

			if (!ConfigUtils.isUserLogin(activity.context)) {
				// 未登录才存本地
				OrderCache orderCache = new OrderCache(activity.context);
				// Appends every passenger name to order.passengers, separated by commas.
				for (int i = 0; i < activity.mOrderInfo.passengerList.size(); i++) {
					RailwayOrder order = activity.mOrderInfo;
					order.passengers = (StringUtils.isEmpty(order.passengers) ? ""
							: order.passengers + ",") + activity.mOrderInfo.passengerList
							.get(i).name;
				}
				// Saved after the loop so the cached record holds the joined passenger names.
				orderCache.saveOrder(activity.mOrderInfo);
			}

			// The whole RailwayOrder goes to the payment screen under the key orderInfo, so it has
			// to stay Serializable.
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", activity.mOrderInfo);

			// 转到支付界面
			activity.qStartActivity(RailwayOrderPayConfirmActivity.class, bundle);

			// Finishing removes the create order screen, so Back from the payment screen does not
			// return to it.
			activity.finish();
		}
	}

}
