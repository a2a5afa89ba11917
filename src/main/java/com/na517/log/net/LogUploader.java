/*
 * Posts one batch of logs on the calling thread and reports the outcome to the given
 * UploadCallback on that same thread.
 */
package com.na517.log.net;

import android.content.Context;

import com.na517.net.NetUtil;
import com.na517.net.UrlPath;

import org.json.JSONObject;

/**
 * 把一批日志发给后台（UPostLog），应答 r=1 为成功
 */
public final class LogUploader {

	private LogUploader() {
	}

	public static void upload(Context context, String params, UploadCallback callback) {
		try {
			// Without a network no request is made and result stays null, which ends in onError,
			// as does a reply that isn't JSON or lacks r equal to 1.
			String result = NetUtil.isNetworkAvailable(context)
					? NetUtil.postRequest(context, params, UrlPath.POST_LOG) : null;
			if (result != null && new JSONObject(result).optInt("r") == 1) {
				callback.onSuccess(result);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onError();
	}
}
