/*
 * Posts a log record to the server and falls back to local storage. A record of type LOG_ALL is
 * never stored: when its upload succeeds, the logs saved earlier are uploaded too, and when it
 * fails it is dropped. Any other type is stored locally only if its upload fails.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.net.NetUtil;
import com.na517.uas.store.LocalLogStore;
import com.na517.uas.store.LogStore;
import com.na517.util.StringUtil;
import com.na517.util.LogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立日志上传器
 *
 */
public class LogUploader {

	private Context context;
	
	private static volatile LogUploader instance;
	
	private LogStore localStore;
	
	private LogUploader() {
		super();
	}

	private LogUploader(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Double-checked locking on a volatile field; only the first caller's context is kept and
	 * later contexts are ignored.
	 */
	public static LogUploader getInstance(Context context){

		if(instance == null){
			synchronized (LogUploader.class) {
				if(instance == null){
					instance = new LogUploader(context);
				}
			}
		}
		
		return instance;
	}
	
	// 上传启动程序时候本地日志
	private void startLocalUpload(int log) {

		// 上传启动程序
		if (log == UasConstants.LOG_ALL) {
			localStore = new LocalLogStore(context);
			localStore.uploadLocalLogs();
		}
	}
	
	// 判断上传是否成功
	private boolean isUploadSuccess(String result) throws JSONException {
		if (!StringUtil.isEmpty(result)) {
			JSONObject jsonObj = new JSONObject(result);
			// Success means the response JSON has r equal to 1; optInt gives 0 when r is missing,
			// and non-JSON text throws, which upload treats as failure.
			return jsonObj.optInt("r") == 1;
		}
		return false;
	}

	// 本地存储日志：如果不是启动日志才保存本地
	private void saveLocally(int log, JSONObject param) {

		if (log != UasConstants.LOG_ALL) {
			localStore = new LocalLogStore(context);
			localStore.saveLog(log, param);
		}
	}

	/**
	 * 直接上传，失败保存本地；启动日志上传成功后上传本地日志
	 */
	public void upload(int log, JSONObject param) {
		try {
			if (NetUtil.isNetworkAvailable(context)) {
				// Every failure path below, from a bad response to any exception, ends in
				// saveLocally.
				String result = NetUtil.doPost(context, param.toString(), "UPostLog");
				if (isUploadSuccess(result)) {
					LogUtil.debug("NetworkUtils", "日志上传成功");
					startLocalUpload(log);
				} else {
					LogUtil.debug("NetworkUtils", "日志上传失败");
					saveLocally(log, param);
				}

			} else {
				LogUtil.debug("NetworkUtils", "没有网络或者Token无效，日志上传失败");
				saveLocally(log, param);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			saveLocally(log, param);
		} catch (JSONException e) {
			e.printStackTrace();
			saveLocally(log, param);
		} catch (IOException e) {
			e.printStackTrace();
			saveLocally(log, param);
		} catch (Exception e) {
			e.printStackTrace();
			saveLocally(log, param);
		}

	}

}
