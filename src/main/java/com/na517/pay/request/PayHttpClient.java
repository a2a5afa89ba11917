/*
 * Sends one signed, encrypted request and returns the verified reply text. buildRequestJson wraps
 * the caller's JSON under "business_para" together with the service name, the app version code and
 * an MD5 signature. postRequest RSA-encrypts that JSON and sends it Base64-encoded as the POST
 * body; on HTTP 200 it decodes, decrypts and checks the reply with verifyResponse. A non-200
 * status, a missing entity or a failed check all yield an empty string, while exceptions propagate
 * to the caller.
 */
package com.na517.pay.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.util.crypt.MD5;
import com.na517.pay.crypto.RsaCipher;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class PayHttpClient {
	
	/**
	 * Appended to every signed text, both for outgoing signatures and for checking replies.
	 */
	private static String signKey = "";
	
	private static JSONObject buildRequestJson(String param, String service)
			throws UnsupportedEncodingException {
		JSONObject json = new JSONObject();

		// Throws JSONException when param is not a JSON object; PayRequestTask reports that as a
		// parameter error.
		JSONObject yjzfJson = JSON.parseObject(param);

		json.put("service", service);
		
		json.put("v", PackageUtils.getVersionCode());
		
		Set<String> keySet = yjzfJson.keySet();
		List<String> keys = new ArrayList<String>();
		for (String key : keySet) {
			keys.add(key);
		}
		String[] strKey = new String[keys.size()];
		keys.toArray(strKey);
		// Keys are ordered with an English-locale Collator, not by code point. For example, the
		// Collator puts "amount" before "Bank", while plain String order puts "Bank" first. The
		// signature only matches a signer that uses the same order.
		sortKeys(strKey);
		json.put("business_para", yjzfJson);
		
		// sign over the sorted key=value pairs joined by '&', followed by the sign key
		int count = strKey.length;
		StringBuffer sb =new StringBuffer();
		
		for(int i = 0 ; i <count;i++) 
		{
			// Each value passes through StringUtils.encode with UTF-8 before it is signed, while
			// business_para carries the values as they were.
			String tmpStrKv=strKey[i]+"="+StringUtils.encode(yjzfJson.getString(strKey[i]), "UTF-8");
			
			// The separator goes only between pairs, so three keys give k1=v1&k2=v2&k3=v3 with no
			// trailing '&'.
			if(i!=count-1)
			  sb.append(tmpStrKv+"&");
			else
			  sb.append(tmpStrKv);
		}
		sb.append(signKey);
		// The MD5 digest of the joined text becomes the "sign" field alongside service, v and
		// business_para.
		json.put("sign", MD5.GetMD5Code(new String(sb.toString().getBytes(),"UTF-8")));

		return json;
	}


	public static String postRequest(Context context, String param,
			String service, String url) throws Exception {
		HttpPost httpPost = null;
		String response = "";
		httpPost = new HttpPost(url);

		JSONObject requestJson = buildRequestJson(param, service);

		String json = requestJson.toJSONString();
		byte[] body = json.getBytes("UTF-8");
		
		// The whole JSON, signature included, is RSA-encrypted before Base64 encoding, so the body
		// is never plain JSON.
		body=RsaCipher.encrypt(body);
		
		String httpBody = Base64Decoder.encodeBase64(body);
		httpPost.setEntity(new StringEntity(httpBody));
		// Uses the shared HttpClientProvider.httpClient; an IOException here propagates and
		// PayRequestTask turns it into a timeout message.
		HttpResponse tHttpResponse = HttpClientProvider.httpClient.execute(httpPost);
		if (tHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity resEntity = tHttpResponse.getEntity();
			if (resEntity != null) {
				
				String tmpResponse = EntityUtils.toString(resEntity);

				// The reply is handled as Base64 of RSA-encrypted UTF-8 JSON, mirroring the
				// request body.
				byte[] decrypt=RsaCipher.decrypt(Base64Decoder.decodeBase64(tmpResponse));
				
				response=new  String(decrypt,"UTF-8");
				LogUtils.i("","na httpResult "+response);
				
				// A failed signature check returns an empty string, which PayRequestTask reports
				// as a response error instead of passing the data on.
				if(!verifyResponse(response)){
					response="";
				}else{
					LogUtils.i("","na httpResult:  " + response);
				}

				
			} else {
				if (null != httpPost) {
					httpPost.abort();
				}
			}
		} else {
			// Aborting releases the connection, since no entity is read on a non-200 status.
			httpPost.abort();
		}
		return response;
	}
	
	private static void sortKeys(String[] keys)
	{
	    Arrays.sort(keys, Collator.getInstance(Locale.ENGLISH));
	}
	
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Only tells whether some network is connected, not whether the server can be reached.
    	NetworkInfo info = cm.getActiveNetworkInfo();
    	if (info != null && info.isConnected()) {
    		return true;
    	}
    	return false;
	}
	
	 private static boolean verifyResponse(String httpResponse)
     throws UnsupportedEncodingException
             {
          JSONObject requestJson = JSON.parseObject(httpResponse);
          String          sign         = requestJson.getString("sign");
          JSONObject      yjzfJson     = requestJson.getJSONObject("business_para");
          String hexString;
          
          // A reply without business_para must carry the MD5 of the sign key alone. A reply with
          // no sign field makes sign.equals throw NullPointerException, which PayRequestTask ends
          // up reporting as a response error.
          if ( yjzfJson == null ){
        	   String expectSign = MD5.GetMD5Code( signKey);
               return sign.equals( expectSign);
          }else{
              Set<String> keySet = yjzfJson.keySet();
        		List<String> keys = new ArrayList<String>();
        		for (String key : keySet) {
        			keys.add(key);
        		}
        		String[] strKey = new String[keys.size()];
        		keys.toArray(strKey);
        		sortKeys(strKey);
        		
        		  int count = strKey.length;
        		  StringBuffer sb =new StringBuffer();
        			
        			for(int i = 0 ; i <count;i++) 
        			{
        				// Unlike the request side, reply values are joined exactly as getString
        				// returns them, with no encoding step.
        				String tmpStrKv=strKey[i]+"="+ yjzfJson.getString(strKey[i]);
        				
        				if(i!=count-1)
        				  sb.append(tmpStrKv+"&");
        				else
        				  sb.append(tmpStrKv);
        			}
        		sb.append(signKey);
          hexString = MD5.GetMD5Code( new String(sb.toString().getBytes(),"UTF-8") );
          return hexString.equals( sign );

          }
             }

}
