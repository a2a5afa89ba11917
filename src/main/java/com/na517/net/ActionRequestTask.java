/*
 * Runs one request on an AsyncTask: the background step posts task.params under task.action, and
 * the main thread then turns the reply into a callback or a StringRequest.taskHandler message.
 * LogAgent page start and end bracket the request. The message field links the two phases. The
 * background step sets it when it has already reported a failure, so handleResult does not report
 * the same failure again as an empty result.
 */
package com.na517.net;

import android.os.AsyncTask;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.log.LogAgent;
import com.na517.model.response.BaseResult;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.io.IOException;

import org.json.JSONException;

class ActionRequestTask extends AsyncTask<String, Integer, String> {

	private RequestInfo task;
	private Message message = null;

	public ActionRequestTask(RequestInfo task) {
		this.task = task;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogAgent.onPageStart(StringRequest.context);
	}

	@Override
	protected String doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		// 在onPreExecute方法之后执行，主UI线程执行
		handleResult(result);
	}

	/**
	 * Returns the raw response text, or null after sending a failure message: 1005 for a JSON
	 * error, 1002 for I/O and 1007 for anything else.
	 */
	protected String requestInBackground(String... params) {
		try {
			// The timeout is set just before the post; TokenRequestThread calls the same setter
			// with 10000, so each path sets its own value first.
			NetUtil.setTimeout(40000);
			return NetUtil.postRequest(StringRequest.context, task.params, task.action);
		} catch (JSONException e) {
			e.printStackTrace();
			message = StringRequest.taskHandler.obtainMessage(1005, task);
			message.sendToTarget();
			AnalyticsHelper.reportError(StringRequest.context, "StringRequest.class JSONException: action="
					+ task.action + " ip=" + PhoneUtils.getIpAddress() + " dns=" + PhoneUtils.getDns()
					+ " userName=" + ConfigUtils.getUserName(StringRequest.context) + "  Infomation:"
					+ AnalyticsHelper.getErrorInfo(e));
		} catch (IOException e) {
			e.printStackTrace();
			message = StringRequest.taskHandler.obtainMessage(1002, task);
			message.sendToTarget();
			AnalyticsHelper.reportError(StringRequest.context, "StringRequest.class IOException: action="
					+ task.action + " ip=" + PhoneUtils.getIpAddress() + " dns=" + PhoneUtils.getDns()
					+ " userName=" + ConfigUtils.getUserName(StringRequest.context) + "  Infomation:"
					+ AnalyticsHelper.getErrorInfo(e));
		} catch (Exception e) {
			e.printStackTrace();
			message = StringRequest.taskHandler.obtainMessage(1007, task);
			message.sendToTarget();

			AnalyticsHelper.reportError(
					StringRequest.context,
					"StringRequest.class Exception: action=" + task.action + " ip="
							+ PhoneUtils.getIpAddress() + " dns=" + PhoneUtils.getDns()
							+ " userName=" + ConfigUtils.getUserName(StringRequest.context)
							+ "  Infomation:" + AnalyticsHelper.getErrorInfo(e));
		}
		return null;
	}

	/**
	 * Runs on the main thread. Success goes to task.callback.onSuccess. A server-side failure
	 * becomes a what=0 message whose arg1 is the server error code.
	 */
	protected void handleResult(String result) {
		LogUtil.info("NetNULL", "result=" + result + ",request.action:" + task.action);
		LogAgent.onPageEnd(StringRequest.context);
		try {
			LogUtil.debug("YL", "request.action:" + task.action + "YL: " + result);
			// With a non-null message the background step has already reported this failure, so
			// nothing more is sent.
			if (StringUtil.isEmpty(result)) {
				// 返回结果为空
				if (message == null) {
					message = StringRequest.taskHandler.obtainMessage(1003, task);
					message.sendToTarget();
				}
			} else {
				// These two actions use a looser reply shape, read as a plain JSONObject: "r" is
				// compared as the string "1", and the error text comes from err_msg.
				if (task.action.equals("pay_url_get")
						|| task.action.equals("get_cardinfo")) {
					JSONObject jobject = JSON.parseObject(result);
					if ("1".equals(jobject.getString("r")))
						task.callback.onSuccess(jobject.getString("d"));
					else {
						RequestError error = new RequestError();
						error.errorMessage = jobject.getString("err_msg");
						task.callback.onError(error);
					}
				} else {
					// Every other action is parsed as BaseResult. Only an r of exactly 1 counts as
					// success, and its d field is handed to the callback.
					BaseResult d = JSON.parseObject(result, BaseResult.class);
					if (d.r == 1) {
						task.callback.onSuccess(d.d);
					} else {
						// The raw reply is kept on the task so the handler can read details beyond
						// the error code.
						task.json = result;

						message = StringRequest.taskHandler.obtainMessage(0, task);
						message.arg1 = d.err;
						message.sendToTarget();
					}
				}
			}
		} catch (Exception e) {
			// An exception thrown by a callback is also caught here, so it too shows the toast and
			// sends a what=0 message.
			ToastUtil.showToast(StringRequest.context, "信息错误");

			e.printStackTrace();
			message = StringRequest.taskHandler.obtainMessage(0, task);
			message.sendToTarget();
			AnalyticsHelper.reportError(
					StringRequest.context,
					"StringRequest.class Exception: action=" + task.action + " ip="
							+ PhoneUtils.getLocalIpAddress(StringRequest.context) + " dns=" + PhoneUtils.getDns()
							+ " userName=" + ConfigUtils.getUserName(StringRequest.context)
							+ "  Infomation:" + AnalyticsHelper.getErrorInfo(e));

		}
	}
}
