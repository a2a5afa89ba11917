/*
 * Background service that periodically drains the log cache and uploads it. onCreate opens the
 * shared LogDatabase and a daemon Timer. onStartCommand schedules the single LogTimerTask on that
 * timer according to DeviceInfo.channelId. The task and its LogUploadCallback read and write this
 * service's fields and the static canUpload flag. They cancel the timer and stop the service once
 * failCount passes 4.
 */
package com.na517.log.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.na517.analytics.DeviceInfo;
import com.na517.log.cache.LogDatabase;
import com.na517.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class LogService extends Service {

	/**
	 * Incremented by LogTimerTask on an empty cache and by LogUploadCallback on an error. It is
	 * reset to 0 on success or once it exceeds 4.
	 */
	int failCount = 0;
	LogDatabase cacheStore = null;
	Timer timer = null;
	JSONArray cachedLogs = null;
	JSONArray uploadLogs = null;
	/**
	 * Static guard that is false while an upload is in flight, so timer rounds that fire meanwhile
	 * return at once.
	 */
	static boolean canUpload = true;

	static int[] toIdArray(JSONArray logArray) {
		int[] ids = new int[logArray.length()];
		try {
			for (int i = 0; i < logArray.length(); i++) {
				ids[i] = logArray.getJSONObject(i).getInt("id");
			}
		} catch (JSONException e) {
			LogUtils.e("LogService", "exception:" + e.getMessage());
		}
		return ids;
	}

	/**
	 * There is only one task instance. If onStartCommand schedules it a second time, Timer throws
	 * IllegalStateException, and the catch block in onStartCommand handles that.
	 */
	private TimerTask uploadTask = new LogTimerTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.d("LogService", "Service ......onBind");
		return null;
	}

	@Override
	public void onCreate() {
		try {
			super.onCreate();
			cacheStore = LogDatabase.getInstance(this);
			// The timer thread is a daemon named upload-log, so it does not keep the JVM alive by
			// itself.
			timer = new Timer("upload-log", true);
			LogUtils.d("LogService", "Service ......onCreate");
		} catch (Exception ex) {
			ex.printStackTrace();
			LogService.this.stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			LogUtils.d("LogService", "Service ......onStartCommand");
			if (intent != null && intent.getExtras() != null) {
				// Channel "3" uploads every sampleRate seconds and channel "2" every second. Any
				// other channel schedules nothing.
				if ("3".equals(DeviceInfo.channelId)) {
					if (DeviceInfo.sampleRate<=0) {
						DeviceInfo.sampleRate =  90;
					}
					// sampleRate is in seconds. With the default 90, the first run comes after 3
					// s and then every 90,000 ms.
					timer.schedule(uploadTask,3000,DeviceInfo.sampleRate*1000);
				} else if ("2".equals(DeviceInfo.channelId)) {
					timer.schedule(uploadTask,5000,1000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the channel becomes "1", which matches neither branch above, so later
			// start commands schedule nothing.
			DeviceInfo.channelId = "1";
			LogService.this.stopSelf();
		}
		super.onStartCommand(intent, flags, startId);
		// START_NOT_STICKY: if the system kills the service, it is not recreated unless new start
		// intents are pending.
		return Service.START_NOT_STICKY;
	}
}
