package com.brinetec.android.plugin.http.biz;

import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.pub.PluginData;
import com.brinetec.android.plugin.pub.PluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the exit-session request: one POST carrying only the trade id, with its parameter list
 * attached to http when the object is made.
 */
public class ExitSession implements IHttpCallBack, IHttpEntity {
	private Http http = new Http();

	public ExitSession() {
		http.setUrl(PluginUtil.getCommUrl());
		http.setType(Http.TYPE_POST);
		http.setConnectTimeout(10);
		http.setSoTimeout(60);
		JSONObject json = PluginData.getJsonConfig();
		if (json.has("ClientTradeOutTime")) {
			try {
				// The config value is a string of whole seconds and replaces the 60-second read
				// timeout; a non-numeric string throws NumberFormatException out of the
				// constructor.
				int clientTradeOutTime = Integer.parseInt(json.getString("ClientTradeOutTime"));
				http.setSoTimeout(clientTradeOutTime);
			} catch (JSONException e) {}
		}

		List httpParams = getHttpParams();
		http.setHttpParams(httpParams);
	}
	
	private List getHttpParams() {
		List params = new ArrayList();
		// 交易标识
		NameValuePair tradeId = new BasicNameValuePair("tradeId", "exitSession");
		params.add(tradeId);

		return params;
	}
	
	public Http getHttp() {
		return http;
	}

	@Override
	public void fail(Exception e) {
		
	}
	@Override
	public void success(String resp) {
		
	}
}
