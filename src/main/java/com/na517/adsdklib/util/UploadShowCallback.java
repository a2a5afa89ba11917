/*
 * Handles a show-report upload result. A failure puts every record in the sent "d" array back into
 * StatisticsCache, where the next report picks them up; success only logs.
 */
package com.na517.adsdklib.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.adsdklib.net.RequestCallback;

final class UploadShowCallback implements RequestCallback {
	
	private final JSONObject json;
	private final Context context;
	
	UploadShowCallback(JSONObject json, Context context){
		this.json = json;
		this.context = context;
	}
	
	@Override
	public void onError() {
		if(this.json != null){
			StatisticsCache.saveRecords(this.context, this.json.getJSONArray("d"));
		}
		
		Logger.i("StatisticUtils", "onUpload post error....");
	}
	
	@Override
	public void onSuccess(String result, String abtest) {
		Logger.i("StatisticUtils", "onUpload post success....");
	}
}
