/*
 * Timeout check for SelectCarActivity. Holding locationLock, it calls onLocationFailed when
 * isLocated is still true.
 */
package com.na517.car;

/**
 * @desc 定位超时任务
 *
 */
class LocationTimeoutTask implements Runnable {

	final SelectCarActivity activity;
	
	LocationTimeoutTask(SelectCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		synchronized (activity.locationLock) {
			// 超时时标志仍为真，则按定位失败处理
			if (activity.isLocated) {
				activity.onLocationFailed();
			}
		}
	}
}
