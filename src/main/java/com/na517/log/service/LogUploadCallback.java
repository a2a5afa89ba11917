/*
 * Handles the result of a LogTimerTask upload. Success clears failCount and releases canUpload.
 * Error puts the batch back in the cache, releases the flag and counts the failure. Past four
 * failures it also cancels the timer and stops the service.
 */
package com.na517.log.service;

import com.na517.log.net.UploadCallback;
import com.na517.log.state.UploadState;
import com.na517.util.LogUtils;

final class LogUploadCallback implements UploadCallback {
	
	final LogTimerTask task;
	
	LogUploadCallback(LogTimerTask task) {
		this.task = task;
	}

	@Override
	public final void onError() {
		LogUtils.d("LogService", "onError for post.");
		task.service.cacheStore.insertLogs(task.service.uploadLogs);
		LogService.canUpload = true;
		task.service.failCount++;
		// 失败次数超过四次时，关闭定时器
		if(task.service.failCount > 4) {
			task.service.failCount = 0;
			UploadState.uploading = false;
			LogService.canUpload = true;
			task.service.timer.cancel();
			// stop self
			task.service.stopSelf();
		}
	}
	@Override
	public final void onSuccess(String result) {
		LogUtils.d("LogService", "onSuccess for post.");
		task.service.failCount = 0;
		LogService.canUpload = true;
	}
}
