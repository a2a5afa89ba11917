/*
 * Routes each log entry by channel. Channels 2 and 3 queue it in the local log database and start
 * LogService unless UploadState.uploading is already set. Every other channel hands the raw text
 * to InstanceLogService for immediate upload. The shared flag keeps repeated records from starting
 * LogService again.
 */
package com.na517.log.state;

import android.content.Context;
import android.content.Intent;

import com.na517.analytics.DeviceInfo;
import com.na517.log.cache.LogDatabase;
import com.na517.log.service.InstanceLogService;
import com.na517.log.service.LogService;

import org.json.JSONObject;

/**
 * 记录一条日志：渠道 2、3 先存入日志库，由 LogService 定时上传；其余渠道交 InstanceLogService 立即上传
 */
public final class LogState {

	private LogState() {
	}

	public static void record(Context context, String log) {
		if ("2".equals(DeviceInfo.channelId) || "3".equals(DeviceInfo.channelId)) {
			try {
				// The string must be valid JSON; if parsing or inserting fails, the entry is
				// dropped but the service start below still runs.
				LogDatabase.getInstance(context).insertLog(new JSONObject(log));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!UploadState.uploading) {
				// Set before the service starts so that records arriving in the meantime don't
				// start it a second time.
				UploadState.uploading = true;
				Intent intent = new Intent(context, LogService.class);
				intent.putExtra("ChannelId", DeviceInfo.channelId);
				context.startService(intent);
			}
		} else {
			Intent intent = new Intent(context, InstanceLogService.class);
			intent.putExtra("Content", log);
			context.startService(intent);
		}
	}

	public static void record(Context context, JSONObject log) {
		record(context, log.toString());
	}
}
