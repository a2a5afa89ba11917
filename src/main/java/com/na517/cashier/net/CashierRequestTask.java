/*
 * AsyncTask that performs one CashierRequest. onPreExecute passes a new Dialog to
 * callback.onStart, and doInBackground calls CashierNetwork.post. onPostExecute parses the reply
 * and calls onSuccess or onError. Failures travel as status codes through CashierHelper.handler to
 * CashierMessageHandler.
 */
package com.na517.cashier.net;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.util.StringUtils;

import java.io.IOException;

/**
 * @desc 请求任务
 *
 */
class CashierRequestTask extends AsyncTask {

	/**
	 * Set only when an IOException has already been reported as a timeout. handleResponse checks
	 * it so the null result does not add an empty-response error.
	 */
	private Message errorMessage;
	private CashierRequest request;

	public CashierRequestTask(CashierRequest request) {
		this.request = request;
	}

	/**
	 * @desc 请求返回
	 *
	 * @return
	 */
	protected String requestInBackground(String... values) {
		try {
			return CashierNetwork.post(CashierHelper.context, request.params, request.action, Na517App.mConfigInfo.CashierUrl);
		} catch (IOException e) {
            errorMessage = CashierHelper.handler.obtainMessage(CaStatusCode.NETWORK_TIME_OUT, request);
            errorMessage.sendToTarget();
        } catch (Exception e){
            System.out.println();
            Log.e("DW", "cashier request failed", e);
        }
		// Null also results from other exceptions. Without a stored timeout, handleResponse
		// reports it as NETWORK_RESPONSE_ERROR.
		return null;
	}
	
	/**
	 * @desc 请求响应
	 *
	 * @param response
	 */
	protected void handleResponse(String response) {
		try {
			if (!StringUtils.isEmpty(response)) {
				JSONObject json = JSON.parseObject(response);
				// If r is 1, the d string goes to onSuccess, e.g. {"r":1,"d":"x"} gives
				// onSuccess("x"). Otherwise err_msg goes to onError. A missing r fails unboxing
				// and falls into the catch.
				if (json.getInteger("r") == 1) {
					request.callback.onSuccess(json.getString("d"));
				} else {
					request.callback.onError(json.getString("err_msg"));
				}
            } else if (errorMessage == null) {
                // 返回为空
                CashierHelper.handler.obtainMessage(CaStatusCode.NETWORK_RESPONSE_ERROR, request).sendToTarget();
            }
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in this method posts NETWORK_RESPONSE_ERROR, including one thrown by
			// the callback itself.
			CashierHelper.handler.obtainMessage(CaStatusCode.NETWORK_RESPONSE_ERROR, request).sendToTarget();
		}
	}

	@Override
	protected Object doInBackground(Object[] values) {
		// The cast holds because CashierHelper passes a String array on both execute paths.
		return requestInBackground((String[]) values);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResponse((String) response);
	}
	
	@Override
	protected void onPreExecute() {
		// 显示进度框
		request.callback.onStart(new Dialog(CashierHelper.context));
	}

}
