/*
 * One timer round for LogService. If no upload is in flight, it claims the canUpload flag, drains
 * the cache, parses each entry and posts the batch through LogUploader, leaving LogUploadCallback
 * to release the flag. An empty cache increments failCount instead. Once that count exceeds 4, the
 * round cancels the timer and stops the service.
 */
package com.na517.log.service;

import com.na517.log.net.LogUploader;
import com.na517.log.state.UploadState;
import com.na517.util.LogUtils;
import com.na517.log.util.JsonUtil;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class LogTimerTask extends TimerTask {
	
	final LogService service;
	
	LogTimerTask(LogService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		// 上一次上传未结束时跳过
		if (!LogService.canUpload) {
			return;
		}
		// 标志正在上传
		LogService.canUpload = false;
		try {
			// Locking LogService.class makes the query and the delete one step for any other code
			// that holds the same lock.
			synchronized (LogService.class) {
				service.cachedLogs = service.cacheStore.queryLogs();
				service.cacheStore.deleteLogs(LogService.toIdArray(service.cachedLogs));
			}
			// canUpload stays false on this path; only the callback sets it back.
			if (service.cachedLogs.length() != 0) {
				service.uploadLogs = new JSONArray();
				for (int i = 0; i < service.cachedLogs.length(); i++) {
					JSONObject log = service.cachedLogs.getJSONObject(i);
					if (log!=null) {
						try {
							// A row whose content is not valid JSON is logged and skipped, so the
							// batch can be shorter than the rows drained.
							service.uploadLogs.put(new JSONObject(log.getString("content")));	
						} catch (Exception ex) {
							LogUtils.e("LogService", "bad log content:" + ex.getMessage());
						}
					}
				}
				// 发送log
				JSONObject sendParams = JsonUtil.buildParams(service.uploadLogs);
				LogUploader.upload(service,sendParams.toString(),new LogUploadCallback(LogTimerTask.this));
			} else {
				LogUtils.d("LogService", "logArray is empty..");
				service.failCount++;
				if (service.failCount > 4) {
					service.failCount = 0;
					UploadState.uploading = false;
					LogService.canUpload = true;
					service.timer.cancel();
					// stop self
					service.stopSelf();
				}
			}
		} catch (Exception e) {
			LogUtils.e("LogService", "excption:" + e.getMessage());
			LogService.canUpload = true;
		}
	}
}
