package com.brinetec.android.plugin.http.biz;

import com.brinetec.android.plugin.crypto.Base64;
import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.pub.PluginData;
import com.brinetec.android.plugin.pub.PluginUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the order query request. Parameters are not attached to http here; the caller gets them
 * from getHttpParams().
 */
public class OrderQuery implements IHttpEntity {
	private Http http = new Http();
	// 订单号
	private String merchOrderId;
	// 订单信息
	private String upPayReq;

	public OrderQuery() {
		http.setUrl(PluginUtil.getCommUrl());
		http.setType(Http.TYPE_POST);
		http.setConnectTimeout(10);
		http.setSoTimeout(60);
		JSONObject json = PluginData.getJsonConfig();
		// A numeric string of seconds overrides the 60-second read timeout.
		if (json.has("ClientTradeOutTime")) {
			try {
				int clientTradeOutTime = Integer.parseInt(json.getString("ClientTradeOutTime"));
				http.setSoTimeout(clientTradeOutTime);
			} catch (JSONException e) {}
		}
	}
	
	public Http getHttp() {
		return http;
	}

	/**
	 * Fields are read when this runs, so the setters must be called first. A null upPayReq throws
	 * NullPointerException here.
	 */
	public List getHttpParams() {
		List params = new ArrayList();
		
		try {
			// 交易标识
			NameValuePair tradeId = new BasicNameValuePair("tradeId", "crashQueryOrder");
			params.add(tradeId);

			// 订单号
			NameValuePair merchOrderIdParams = new BasicNameValuePair("MerchOrderId", merchOrderId);
			params.add(merchOrderIdParams);
			
			// 订单信息（Base64）
			String orderData = Base64.encodeLines(upPayReq.getBytes("utf-8"));
			NameValuePair orderInfo = new BasicNameValuePair("OrderInfo", orderData);
			params.add(orderInfo);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return params;
	}

	public void setMerchOrderId(String merchOrderId) {
		this.merchOrderId = merchOrderId;
	}

	public void setUpPayReq(String upPayReq) {
		this.upPayReq = upPayReq;
	}
}
