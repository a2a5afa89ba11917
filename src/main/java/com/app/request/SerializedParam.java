package com.app.request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.app.log.Logger;
import com.app.util.JsonUtil;

/**
 * Sends operationType, id and requestData as form pairs.
 */
public class SerializedParam extends RequestParam {
	private int id;
	public SerializedParam(int id,String key, Object value) {
		super( key, value);
		this.id = id;
	}

	@Override
	public Object build() {
			//需要创建为参数数组
		ArrayList<NameValuePair> paramList=new ArrayList<NameValuePair>();
			   paramList.add(new BasicNameValuePair("operationType", key));
			   paramList.add(new BasicNameValuePair("id", ""+id));
			   Logger.debug("JsonSerializer", "mParams is:" + value);
			   // Strips backslashes and unquotes embedded JSON. Example: "s":"{\"x\":\"y\"}"
			   // becomes "s":{"x":"y"}. A null value sends "[]".
			   String requestData =value==null?"[]":JsonUtil.toJson(value).replace("\\", "").replace("\"{\"", "{\"").replace("\"}\"", "\"}").replace("\"[","[").replace("]\"","]");
			   paramList.add(new BasicNameValuePair("requestData",requestData));

		return paramList;
	}

	@Override
	public void fill(Object params) {

	}
}
