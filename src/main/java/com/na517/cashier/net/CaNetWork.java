/*
 * Sends one synchronous cashier request and checks connectivity. sendRequest wraps the caller's
 * JSON parameters with getJSONParam, encodes the result with Base64Decoder and posts it through
 * the shared HttpClientProvider.httpClient to the cashier address held in Na517App.mConfigInfo. It
 * then returns the reply body decoded as UTF-8. The call blocks on network I/O; CaStringRequest
 * runs it from a background task and catches its exceptions.
 */
package com.na517.cashier.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.pay.request.HttpClientProvider;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求类
 */
public class CaNetWork {

	/////////////////////////////////////////////////////////////////////
	//同步网络请求
	//会抛出IOException，ConnectTimeoutException，进行网络请求的都应捕获
	////////////////////////////////////////////////////////////////////
	
	/**
	 * 发送网络请求
	 * @param context 上下文
	 * @param param 请求参数
	 * @param action 请求短路径
	 * @return
	 * @throws Exception
	 */
	public static String sendRequest(Context context, String param, String action, String url) throws Exception{
	    LogUtils.i("FJ", "CaNet:  "+action);//日志，不输出请求参数以免泄露密码
	    HttpPost httpPost = new HttpPost(Na517App.mConfigInfo.CashierUrl);//创建httppost连接对象
	    // Stays empty when the status is not 200 or the reply has no body, so those failures
	    // return "" rather than throwing.
	    String result = "";//结果
	    
	    //Base64格式化数据
	    String JsonParam = getJSONParam(context, param, action).toString();
	    String szJSONSend = new String(Base64Decoder.encodeBase64(JsonParam.toString().getBytes()));
	    
	    StringEntity entity = new StringEntity(szJSONSend);
	    httpPost.setEntity(entity);//设置请求体

	    HttpResponse response = HttpClientProvider.httpClient.execute(httpPost);//执行请求操作
        
	    // Any status other than 200 aborts the post and releases the connection.
	    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        HttpEntity resEntity = response.getEntity();  //HTTP连接对象
	        if (resEntity != null){
	        	//请求结果
	            result = EntityUtils.toString(resEntity);
	        	// Logs the reply while it is still encoded, before decoding.
	        	LogUtils.i("FJ", "CaNet:  "+result);
	            
	            //Base64反格式化
	            result = new String(Base64Decoder.decodeBase64(result), "utf-8");
	        }
	        else if (httpPost != null){
	        	httpPost.abort();
	        }
	    } else {
	        httpPost.abort();
	    }
	    
	    return result;
	}

	/**
	 * 获取请求参数
	 * @param context 上下文
	 * @param action 请求短路径
	 * @return
	 */
	private static JSONObject getJSONParam(Context context, String param, String action)
			throws UnsupportedEncodingException {
		// Outer envelope; the caller's parameters go inside it under d.
		JSONObject sign = new JSONObject();//result
		//remove掉sign
		JSONObject hideParam = JSON.parseObject(param);
		// The caller embeds its signature as signContent inside the parameters, and it is moved to
		// the envelope, e.g. {"amount":5,"signContent":"s"} becomes
		// {"sign":"s","sign_type":"MD5","d":{"amount":5},"at":"1","a":action,"v":versionCode}.
		String szSign = hideParam.getString("signContent");
		if (!StringUtils.isEmpty(szSign)){
			hideParam.remove("signContent");
		}
		sign.put("sign", szSign);
		
		sign.put("sign_type", "MD5");
		sign.put("d", hideParam);		
		sign.put("at", "1");
		sign.put("a", action);
		sign.put("v", PackageUtils.getVersionCode());
		
		return sign;
	}
	
	/**
	 * 检测网络
	 * @param context
	 * @return
	 */
	public static boolean networkConnected(Context context){
		// True only when an active network exists and reports connected; getActiveNetworkInfo
		// returns null when no network is active.
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null && net.isConnected()){
			return true;
		}
		
		return false;
	}
}
