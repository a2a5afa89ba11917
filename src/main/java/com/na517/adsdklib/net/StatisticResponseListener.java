/*
 * Judges a statistics upload reply by its "SendState" field. A value of 1 calls onSuccess with two
 * empty strings; any other value or a blank reply calls onError.
 */
package com.na517.adsdklib.net;

import com.android.volley.Response;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.StringUtils;

import org.json.JSONObject;

/**
 * 请求回调监听器
 */
final class StatisticResponseListener implements Response.Listener {
	
	private final RequestCallback callback;
	
	StatisticResponseListener(RequestCallback cb){
		this.callback = cb;
	}
	
	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject)arg0;
		
		try{
			
			if(callback != null){
				if(response != null && !StringUtils.isBlank(response.toString())){
					Logger.d("SdkRequest", response.toString());
					// getInt throws when "SendState" is absent, and the catch below turns that
					// into onError.
					if(response.getInt("SendState") == 1){
						Logger.i("SdkRequest", "Statistic  onResponse success：" + response.toString());
						callback.onSuccess("","");
					}else {
						callback.onError();
						if(!StringUtils.isBlank(response.getString("d"))){
							Logger.w("SdkRequest", "Statistic  Error data:" + response.getString("d"));
						}
					}
				}else{
					callback.onError();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null){
				callback.onError();
			}
		}
	}
}
