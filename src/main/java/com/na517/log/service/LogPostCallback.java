package com.na517.log.service;

import com.na517.log.upload.UploadCallback;
import com.na517.log.state.LogState;
import com.na517.log.util.DebugLog;

final class LogPostCallback
	implements UploadCallback
{

	final LogUploadTask task;

	LogPostCallback(LogUploadTask task)
	{
		this.task = task;
	}

	@Override
	public final void onError()
	{
		DebugLog.debug("LogService", "onError for post.");
		task.service.cacheStore.insertLogs(task.service.uploadLogs);
		LogService.canUpload = true;
		task.service.failCount++;
		if (task.service.failCount > 4)
		{
			task.service.failCount = 0;
			LogState.serviceRunning = false;
			LogService.canUpload = true;
			task.service.timer.cancel();
			task.service.stopSelf();
		}
	}

	@Override
	public final void onSuccess(String result)
	{
		DebugLog.debug("LogService", "onSuccess for post.");
		task.service.failCount = 0;
		LogService.canUpload = true;
	}
}
