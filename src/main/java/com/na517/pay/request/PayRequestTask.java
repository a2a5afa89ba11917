/*
 * Runs one account request off the main thread and routes the outcome to the caller's
 * AccountCallback. onPreExecute calls onStart and doInBackground posts the request through
 * PayHttpClient. onPostExecute calls onSuccess with the reply's business_para, or onError. IO and
 * JSON failures are posted to PayHelper.handler as status messages, and the message field records
 * this so an empty result is not reported twice.
 */
package com.na517.pay.request;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.na517.util.StringUtils;
import com.na517.Na517App;
import com.na517.pay.net.NaStatusCode;

import java.io.IOException;

class PayRequestTask extends AsyncTask{
	
	/**
	 * Set on the worker thread when an exception has already been reported; read in onPostExecute
	 * to avoid a second error.
	 */
	private Message message;
	private RequestParams requestParams;
	
	public PayRequestTask(RequestParams requestParams){
		this.requestParams = requestParams;
	}

	protected String requestInBackground(String... postTo) {
		String requestResult = null;
		try {
			requestResult = PayHttpClient.postRequest(PayHelper.context, requestParams.params, requestParams.action, Na517App.mConfigInfo.BalanceSystemUrl);
		} catch (IOException e) {
			message = PayHelper.handler.obtainMessage(NaStatusCode.NETWORK_TIME_OUT, requestParams);
			message.sendToTarget();
		} catch (JSONException e) {
			message = PayHelper.handler.obtainMessage(NaStatusCode.PARAM_ERROR, requestParams);
			message.sendToTarget();
		} catch (Exception e) {
			// Other exceptions are only logged. The null result then becomes a response error in
			// handleResult, because message stays null.
			System.out.println();
			Log.e("", String.valueOf(e.getMessage()));
		}
		return requestResult;
	}

	protected void handleResult(String result) {
		if (!StringUtils.isEmpty(result)) {
			// A reply of exactly "1" becomes an error with an empty description.
			if("1".equals(result)){
				requestParams.callback.onError("");
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = JSON.parseObject(result);
				} catch (Exception e) {
					PayHelper.handler.obtainMessage(NaStatusCode.NETWORK_RESPONSE_ERROR, requestParams).sendToTarget();
					return;
				}
				// Only is_success equal to "T" counts as success. Any other value, including a
				// missing one, calls onError with err_msg, which may be null.
				if ("T".equals(jsonObject.getString("is_success"))) {
					// onSuccess gets business_para re-serialized as a string, which
					// NaPayDialogCallback parses again.
					requestParams.callback.onSuccess(jsonObject.getString("business_para"));
				}else{
					requestParams.callback.onError(jsonObject.getString("err_msg"));
				}
			}
		} else if (message == null) {
			Message msg = PayHelper.handler.obtainMessage(NaStatusCode.NETWORK_RESPONSE_ERROR, requestParams);
			msg.sendToTarget();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestInBackground((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		// The Dialog passed to onStart is a new, unshown instance; the callbacks shown here
		// display PayHelper's progress dialog instead.
		requestParams.callback.onStart(new Dialog(PayHelper.context));
	}
}
