/*
 * Callback for the driving-track request of CarRoutePlanActivity. onResult cancels pending
 * requests and shows a failure toast. onError takes the response text, parses it into
 * MapCoordinatesInfo and stores the info and its mapLoction list on the activity. It then either
 * draws the route or shows a no-record toast.
 */
package com.na517.car;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.MapCoordinatesInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

/**
 * @desc 行车轨迹请求监听器
 *
 */
class OrderTrackListener implements RequestCallback {

	final CarRoutePlanActivity activity;
	
	OrderTrackListener(CarRoutePlanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(RequestError error) {
		// 取消网络请求
		StringRequest.cancelRequests();

		ToastUtil.showToast(activity.context, "获取行车轨迹数据失败.");
	}

	@Override
	public void onError(String response) {
		// 取消网络请求
		StringRequest.cancelRequests();

		MapCoordinatesInfo info = null;
		// If parsing fails, info and locations both become null, which leads to the no-record
		// toast.
		try {
			info = JSON.parseObject(response, MapCoordinatesInfo.class);
		} catch (Exception e) {
			info = null;
		}
		activity.coordinatesInfo = info;
		activity.locations = null == info ? null : info.mapLoction;
		// drawRoute runs only when at least one location exists. An empty list gets the same toast
		// as a missing one.
		if (null == activity.locations || activity.locations.size() == 0) {
			ToastUtil.showToast(activity.context, "无行车记录数据.");
		}
		else {
			activity.drawRoute();
		}
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showProgressDialog(R.string.car_logining);
	}
}
