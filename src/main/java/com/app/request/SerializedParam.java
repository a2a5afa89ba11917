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
			   // Nested objects are JSON objects, as in "s":{"x":"y"}, and string values keep their escapes.
			   // A null value sends "[]".
			   String requestData =value==null?"[]":JsonUtil.toJson(value);
			   paramList.add(new BasicNameValuePair("requestData",requestData));

		return paramList;
	}

	@Override
	public void fill(Object params) {

	}
}
