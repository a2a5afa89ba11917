/*
 * Sends ad and statistics requests as JSON bodies through one shared Volley queue. Each call
 * parses the caller's JSON text and picks an address from GlobalConfig, falling back to built-in
 * defaults. It then attaches a listener pair that turns the server's reply into RequestCallback
 * calls. Both send methods return true once the request is queued, and the outcome arrives later
 * on the listeners.
 */
package com.na517.adsdklib.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.na517.adsdklib.config.GlobalConfig;
import com.na517.adsdklib.util.Logger;

import org.json.JSONObject;

/**
 * 请求管理器
 */
public final class AdRequester {
	
	/**
	 * Created from the context of the first successful send and reused by every later request of
	 * either kind.
	 */
	private static RequestQueue queue = null;
	/**
	 * 上报统计数据
	 */
	public static boolean sendStatistic(Context context, String data,RequestCallback callback){
		// A null context returns false without touching the callback.
		if(context != null){
			try{
				// Malformed JSON text throws here and lands in the catch, which calls onError and
				// falls through to return false.
				JSONObject requestParams = new JSONObject(data);
				
				Logger.i("SdkRequest", "Statistic param content:" + requestParams.toString());
				Logger.i("SdkRequest", "Statistic_url=" + getStatUrl());
				
				JsonObjectRequest req = new JsonObjectRequest(
						getStatUrl()
						, requestParams
						, new StatisticResponseListener(callback)
						, new StatisticErrorListener(data, callback)
						);
				
				if(queue == null){
					queue = Volley.newRequestQueue(context);
				}
				queue.add(req);
				
				return true;
			}catch(Exception e){
				e.printStackTrace();
				callback.onError();
			}
		}
		
		return false;
	}
	
	
	/**
	 * 请求广告数据
	 */
	public static boolean sendAdRequest(Context context, String methodName, String data, RequestCallback callback){
		if(context != null){
			try{
				JSONObject requestParams = new JSONObject(data);
				Logger.i("SdkRequest", "param content:" + requestParams.toString());
				Logger.i("SdkRequest", "ad_url=" + getAdUrl(methodName));
				
				JsonObjectRequest req = new JsonObjectRequest(
						getAdUrl(methodName)
						, requestParams
						, new AdResponseListener(callback)
						, new AdErrorListener(data, callback)
						);
				
				if(queue == null){
					queue = Volley.newRequestQueue(context);
				}
				queue.add(req);
				
				return true;
			}catch(Exception e){
				e.printStackTrace();
				callback.onError();
			}
		}
		
		return false;
	}
	
	/**
	 * 得到广告访问地址
	 */
	private static String getAdUrl(String methodName){
		// An unset address is filled with the built-in default and written back into GlobalConfig,
		// so later reads see it too.
		if(GlobalConfig.adUrl == null){
			GlobalConfig.adUrl = "http://ads.example/AdsManageResourceService/action.htm";
		}
		
		// Every occurrence of "action" is replaced, so with methodName "GetAds" the default path's
		// "action.htm" becomes "GetAds.htm".
		return GlobalConfig.adUrl.replace("action", methodName);
	}
	
	/**
	 * 得到统计访问地址
	 */
	private static String getStatUrl(){
		if(GlobalConfig.statUrl == null){
			GlobalConfig.statUrl = "http://stats.example/TongJiAppAdService.ashx";
		}
		
		return GlobalConfig.statUrl;
	}
}
