/*
 * Background worker that takes a log's text and type from an Intent, parses the text back into a
 * JSONObject and hands both to the PostLog singleton, which uploads or stores the log.
 */
package com.na517.uas;

import android.app.IntentService;
import android.content.Intent;

import com.na517.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log Service
 * 
 */

public class LogService extends IntentService {
	public LogService() {
		// The string names the IntentService worker thread, which handles queued requests one at a
		// time.
		super("CrashService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// intent携带的数据
			String jzUploadInfo = intent.getExtras().getString("Content");
			// log类型
			int log = intent.getExtras().getInt("LogType");
			// 打印
			LogUtils.e("TAG", "log:" + log);
			LogUtils.e("TAG", "content:" + jzUploadInfo);
			// 上传
			PostLog postLog = PostLog.getInstace(this);
			// If Content is not valid JSON, the exception is only printed, and this log is neither
			// posted nor stored.
			postLog.post(log, new JSONObject(jzUploadInfo));
		} catch (JSONException jsonex) {
			jsonex.printStackTrace();
		}
	}

}
