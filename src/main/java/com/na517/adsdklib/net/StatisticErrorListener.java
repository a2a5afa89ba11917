/*
 * Volley error handler for statistics uploads: logs the failure and the JSON body that was sent,
 * then calls onError. The upload callbacks respond by caching those records again.
 */
package com.na517.adsdklib.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.na517.adsdklib.util.Logger;

final class StatisticErrorListener implements Response.ErrorListener {
	
	private final RequestCallback callback;
	private final String data;
	
	StatisticErrorListener(String data, RequestCallback callback){
		this.data = data;
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		Logger.e("SdkRequest", "Statistic  onErrorResponse:" + arg0.getMessage());
		Logger.w("SdkRequest", "Statistic  data:" + data);
		
		if(callback != null){
			callback.onError();
		}
	}
}
