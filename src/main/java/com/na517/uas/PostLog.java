/*
 * Uploads one log payload and decides whether it is kept locally. If the network is up and the
 * reply reports success, a LOG_ALL batch clears the local database. On any failure, a single log
 * of any other type is added to the database so it can go out later in a batch.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.net.NetUtil;
import com.na517.uas.db.LogDatabase;
import com.na517.uas.db.LogDatabaseImpl;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Post Log To Server or Client
 * 
 */
public class PostLog {

	/**
	 * Marked volatile so the double-checked locking in getInstace sees a fully built object.
	 */
	private static volatile PostLog instance = null;

	private Context mContext;

	/**
	 * 数据库操作
	 */
	private LogDatabase db;

	private PostLog() {

	}

	private PostLog(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Singleton
	 * 
	 * @param context
	 */
	public static PostLog getInstace(Context context) {
		if (instance == null) {
			synchronized (PostLog.class) {
				if (instance == null) {
					// The Context from the first call is kept for the life of the process, and
					// contexts passed later are ignored.
					instance = new PostLog(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Post Log
	 * 
	 * @param log
	 * @param content
	 */
	public void post(int log, JSONObject content) {
		try {
			if (NetUtil.isNetworkAvailable(mContext)) {
				String result = NetUtil.postRequest(mContext, content.toString(),
						"UPostLog");
				// 上传日志成功判断
				if (postLogsucceed(result)) {
					LogUtils.d("NetworkUtils", "日志上传成功");
					deleteLog(log);
				} else {
					LogUtils.d("NetworkUtils", "日志上传失败");
					saveLog(log, content);
				}
			} else {
				LogUtils.d("NetworkUtils", "没有网络或者Token无效，日志上传失败");
				// 上传失败，直接到SQL
				saveLog(log, content);
			}
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
			// 异常，直接到SQL
			saveLog(log, content);
		} catch (JSONException je) {
			je.printStackTrace();
			// 异常，直接到SQL
			saveLog(log, content);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// 异常，直接到SQL
			saveLog(log, content);
		}catch (Exception ioe) {
				ioe.printStackTrace();
				// 异常，直接到SQL
				saveLog(log, content);
	    }
	}
	
	private boolean postLogsucceed(String result) throws JSONException{
		boolean msg = false;
		if(!StringUtils.isEmpty(result)){
			JSONObject json = new JSONObject(result);
			 // optInt yields 0 when "r" is missing or not a number, so only r equal to 1 counts as
			 // success. An empty reply is a failure, and non-JSON text throws, which post treats
			 // as a failure.
			 int r = json.optInt("r");
	         if(r==1){
	        	msg=true;
	         }
		}
		return msg;
	}

	/**
	 * 无网络或掉线，存储数据到SQL
	 * 
	 * @param log
	 * @param obj
	 */
	private void saveLog(int log, JSONObject obj) {
		// A failed LOG_ALL batch is not saved again, and its rows stay in the database because
		// deleteLog never ran. For example, a failed click of type 4 is added, while a failed
		// batch of type 3 is left as it is.
		if (log != UasConstants.LOG_ALL) {
			db = new LogDatabaseImpl(mContext);
			db.add(log, obj);
		}
	}

	/**
	 * 抓取数据上传后，删除所有SQL
	 * 
	 * @param log
	 */
	private void deleteLog(int log) {
		// Only a successful LOG_ALL batch clears the database; a single log that uploads was never
		// stored.
		if (log == UasConstants.LOG_ALL) {
			db = new LogDatabaseImpl(mContext);
			db.delete();
		}
	}

}
