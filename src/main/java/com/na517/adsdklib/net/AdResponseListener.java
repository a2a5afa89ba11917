/*
 * Turns the ad server's JSON reply into a RequestCallback result based on its "r" field. A value
 * of 1 with a non-blank "d" passes the cleaned "d" text and the "c" value to onSuccess, 2 reports
 * "NoUpdate", and anything else calls onError.
 */
package com.na517.adsdklib.net;

import com.android.volley.Response;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.StringUtils;

import org.json.JSONObject;

/**
 * 请求回调监听器
 */
final class AdResponseListener implements Response.Listener {
	
	private final RequestCallback callback;
	
	AdResponseListener(RequestCallback cb){
		this.callback = cb;
	}
	
	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject)arg0;
		
		try {
			// Re-encodes the text as ISO-8859-1 bytes and decodes them as UTF-8, reinterpreting
			// characters that arrived as Latin-1.
			Logger.i("SdkRequest", "new content:" + new String(response.toString().getBytes("ISO-8859-1"), "UTF-8"));
			
			if(callback != null){
				if(response != null && !StringUtils.isBlank(response.toString())){
					if(response.getInt("r") == 1 && !StringUtils.isBlank(response.getString("d"))){
						Logger.w("SdkRequest", "onResponse success：" + response.toString());
						String content = new String(response.getString("d").getBytes("ISO-8859-1"), "UTF-8");
						// The regex \\\\ matches one backslash, so every backslash is stripped:
						// {\"k\":1} becomes {"k":1}.
						callback.onSuccess(content.replaceAll("\\\\", "") , response.getString("c"));
					}else if(response.getInt("r") == 2){
						Logger.w("SdkRequest", "data not update..............");
						callback.onSuccess("NoUpdate" , ""); // 不需要更新的时候
					}else {
						callback.onError();
						if(!StringUtils.isBlank(response.getString("d"))){
							Logger.w("SdkRequest", "Error data:" + response.getString("d"));
						}
					}
					
				}else{
					callback.onError();
				}
			}
		} catch (Exception e) {
			// A missing "r", "d" or "c" field throws JSONException and ends up here as onError.
			e.printStackTrace();
			if(callback != null){
				callback.onError();
			}
		}
	}
}
