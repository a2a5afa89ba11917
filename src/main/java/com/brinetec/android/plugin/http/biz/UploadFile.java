package com.brinetec.android.plugin.http.biz;

import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.pub.PluginData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * Multipart upload request. The list and both maps are handed to http by reference, so add* calls
 * made after construction still reach the request.
 */
public class UploadFile implements IHttpEntity {
	private Map fileParams;// 文件参数
	private Map bytesParams;// 流参数
	private List httpParams;
	private Http http = new Http();

	public UploadFile(String url) {
		http.setUrl(url);
		http.setType(Http.TYPE_UPLOAD);
		http.setConnectTimeout(10);
		http.setSoTimeout(60);
		JSONObject json = PluginData.getJsonConfig();
		if (json.has("ClientTradeOutTime")) {
			try {
				int clientTradeOutTime = Integer.parseInt(json.getString("ClientTradeOutTime"));
				http.setSoTimeout(clientTradeOutTime);
			} catch (JSONException e) {}
		}

		httpParams = new ArrayList();
		fileParams = new HashMap();
		bytesParams = new HashMap();

		http.setHttpParams(httpParams);
		http.setFileParams(fileParams);
		http.setBytesParams(bytesParams);
	}
	
	/**
	 * The bytes go out as a file part named filename. A repeated key replaces the earlier entry.
	 */
	public void addBytes(String key, String filename, byte[] bytes) {
		bytesParams.put(key, new ByteArrayBody(bytes, filename));
	}
	
	public void addFile(String key, File file) {
		fileParams.put(key, file);
	}

	/**
	 * Plain form parts. Unlike the maps, duplicate keys are kept, in the order added.
	 */
	public void addParams(String key, String value) {
		NameValuePair param = new BasicNameValuePair(key, value);
		httpParams.add(param);
	}

	public Http getHttp() {
		return http;
	}
}
