/*
 * Geocodes a chosen PoiInfo and returns it through the activity. The lookup text is city, address
 * and name joined with no separator. On success the coordinates go into the bundle as strings,
 * e.g. 30.5 becomes "30.5".
 */
package com.na517.car;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.na517.util.LocationHelper;
import com.na517.util.ToastUtil;

/**
 * @desc 保存地址逻辑
 *
 */
class SaveLocationTask implements Runnable {

	final CarSelectAddressActivity activity;
	final PoiInfo poiInfo;
	final Bundle bundle;
	
	SaveLocationTask(CarSelectAddressActivity activity, PoiInfo poiInfo, Bundle bundle) {
		this.activity = activity;
		this.poiInfo = poiInfo;
		this.bundle = bundle;
	}
	
	@Override
	public void run() {
		try {
			LatLng location = LocationHelper.geocode(poiInfo.city+poiInfo.address+poiInfo.name);
			// 取消网络请求

			activity.searchHandler.sendEmptyMessage(1);
			// searchHandler was just told to close the loading dialog, so the dialog closes on
			// both branches. A null result only toasts and returns nothing.
			if (location == null) {
				ToastUtil.showToast(activity.context, "获取位置信息失败，请重试!");
			} else {
				bundle.putString("latitude", location.latitude+"");
				bundle.putString("longitude", location.longitude+"");
				activity.setResultFromBundle(bundle);
			}
		} catch (Exception e) {
			// After an exception the bundle is still returned, but with no new coordinates.
			activity.setResultFromBundle(bundle);
			e.printStackTrace();
		}
	}
}
