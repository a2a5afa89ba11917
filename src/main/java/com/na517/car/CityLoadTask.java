/*
 * Waits 40 seconds (1000 * 40 ms), then checks poiList. If it is still null or empty, it hides the
 * progress, stops locationHelper and sends code 1 to cityHandler.
 */
package com.na517.car;

import android.os.Message;
import android.util.Log;

/**
 * @desc 定位超时检测任务
 *
 */
class CityLoadTask implements Runnable {

	final CarSelectAddressActivity activity;
	
	CityLoadTask(CarSelectAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// An interrupt during the sleep skips the whole check, so no timeout handling runs.
			Thread.sleep(1000 * 40);
			// 定位超时,结束定位模块
			if (activity.poiList == null || activity.poiList.size() == 0) {
				activity.dismissProgress();
				activity.locationHelper.stop();
				Message msg = new Message();
				msg.what = 1;
				activity.cityHandler.sendEmptyMessage(msg.what);
				
				Log.e("xb", "成功");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.e("xb", "异常");
		}
	}
}
