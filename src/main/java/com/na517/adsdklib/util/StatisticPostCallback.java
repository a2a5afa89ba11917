/*
 * Handles the result of posting a batch of statistics: on failure the batch goes back into
 * StatisticsCache, and on success only a log line is written.
 */
package com.na517.adsdklib.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.adsdklib.net.RequestCallback;

/**
 * 数据提交结果回调
 * 
 */
final class StatisticPostCallback implements RequestCallback {

	private final JSONObject postData;
	private final Context context;

	StatisticPostCallback(final JSONObject postData, Context context) {
		this.postData = postData;
		this.context = context;
	}

	@Override
	public final void onError() {
		// The records are the array under key "d"; a callback built with null data has nothing to
		// put back.
		if(postData != null){
			StatisticsCache.saveRecords(context, postData.getJSONArray("d"));
		}
		Logger.i("StatisticUtils", "onClick post error....");
	}
	
	@Override
	public final void onSuccess(String result, String message) {
		Logger.i("StatisticUtils", "onClick post success....");
	}

}
