/*
 * Uploads one log entry straight away, together with every log currently cached, on the
 * IntentService worker thread. onHandleIntent drains the cache (query, then delete by id), parses
 * each cached content string and appends the new entry from the "Content" extra. It then posts the
 * batch through LogUploader with an InstanceLogCallback. The worker polls the static finished flag
 * until that callback sets it, so the next intent is not handled before the upload result arrives.
 */
package com.na517.log.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.na517.log.cache.LogDatabase;
import com.na517.log.net.LogUploader;
import com.na517.util.LogUtils;
import com.na517.log.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstanceLogService extends IntentService {

	/**
	 * Shared with InstanceLogCallback: reset to false at the start of each intent, and set to true
	 * by either callback method or when the intent carries no extras.
	 */
	static boolean finished = false;
	
	LogDatabase cacheStore = null;
	private JSONArray cachedLogs = null;
	JSONArray uploadLogs = null;
	
	public InstanceLogService() {
		super("InstanceLogService");
		try{
			cacheStore = LogDatabase.getInstance(this);
			LogUtils.d("InstanceLogService", "constructor called.");			
		}catch(Exception ex){
			ex.printStackTrace();
			InstanceLogService.this.stopSelf();
		}
	}
	
	/**
	 * If a row has no usable "id", the loop stops there and the later slots stay 0. For example,
	 * three rows failing at row 1 give {id0, 0, 0}.
	 */
	private static int[] toIdArray(JSONArray logArray){
		int[] ids = new int[logArray.length()];
		try {
			for (int i = 0; i < logArray.length(); i++) {
				ids[i] = logArray.getJSONObject(i).getInt("id");
			}
		} catch (JSONException e) {
			LogUtils.e("InstanceLogService", e.getMessage());
		}
		return ids;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			LogUtils.i("onHandleIntent", "开始处理..............");
			finished = false;
			if (intent != null && intent.getExtras() != null) {
				String log = intent.getExtras().getString("Content");
				
				synchronized (InstanceLogService.class) {
					cachedLogs = cacheStore.queryLogs();
					cacheStore.deleteLogs(toIdArray(cachedLogs));
				}
				uploadLogs = new JSONArray();
				// A cached row whose content does not parse is logged and dropped.
				for (int i = 0; i < cachedLogs.length(); i++) {
					try {
						uploadLogs.put(new JSONObject(cachedLogs.getJSONObject(i).getString("content")));	
					} catch (JSONException ex) {
						LogUtils.e("InstanceLogService", "bad log content:" + ex.getMessage());
					}
				}
				// The new entry goes after the cached ones. A malformed Content string throws here
				// and is caught below, so nothing is posted.
				uploadLogs.put(new JSONObject(log));
				// 发送log
				JSONObject sendParams = JsonUtil.buildParams(uploadLogs);
				LogUtils.i("onHandleIntent", "sendParams:"+sendParams.toString());
				LogUploader.upload(InstanceLogService.this,sendParams.toString(), new InstanceLogCallback(InstanceLogService.this));
				// Keeps onHandleIntent from returning, and so keeps the service alive, until the
				// callback reports, checking every 500 ms.
				while (!finished) {
					LogUtils.d("onHandleIntent", "正在等待.........");
					SystemClock.sleep(500);
				}
			}else{
				finished = true;
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
