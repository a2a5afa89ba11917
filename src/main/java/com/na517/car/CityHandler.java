/*
 * Receives the location-timeout signal. A message whose what is 1, as CityLoadTask sends, shows a
 * location-failed toast, and any other code is ignored.
 */
package com.na517.car;

import android.os.Handler;
import android.os.Message;

import com.na517.util.ToastUtil;

/**
 * @desc 定位失败提示Handler
 *
 */
class CityHandler extends Handler {

	final CarSelectAddressActivity activity;
	
	CityHandler(CarSelectAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast(activity.context, "获取位置信息失败，请重试!");
		}
	}
}
