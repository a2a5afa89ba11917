/*
 * Handles the network reply for one railway order's details. A loading dialog shows while the
 * request is pending. The JSON reply is then parsed and, if it carries no error message, the first
 * order in its Result array is stored on the details activity and used to fill its views.
 */
package com.na517.railway;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailsCallback implements ResponseCallback {
	final RailwayOrderDetailsActivity activity;

	OrderDetailsCallback(RailwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(Dialog pd) {
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(NAError error) {
		StringRequest.closeLoadingDialog();

		ToastUtil.show(activity.context, "获取订单失败");
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String errorMsg = json.optString("ErrorMsg");
			// A non-empty ErrorMsg wins: it is shown, Result is ignored, and mOrder keeps its
			// earlier value.
			if (!StringUtils.isEmpty(errorMsg))
				ToastUtil.show(activity.context, json.optString("ErrorMsg"));
			else {
				List<RailwayOrder> orders = JSON.parseArray(
						json.optString("Result"), RailwayOrder.class);
				// A null or empty list leaves the screen unchanged with no message, and any orders
				// after the first are ignored.
				if (orders != null && orders.size() > 0) {
					activity.mOrder = orders.get(0);
					// 将订单查询出来的信息赋值到view
					activity.fillData(activity.mOrder);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.context, "获取订单失败");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Placed after the try block so the dialog closes both on success and after either caught
		// exception.
		StringRequest.closeLoadingDialog();
	}
}
