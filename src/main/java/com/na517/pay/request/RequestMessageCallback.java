/*
 * Turns status messages posted to PayHelper.handler into an onError call on the request's
 * callback, with text taken from string resources by message code. An unknown code reaches onError
 * with an empty string. The message is always reported as handled.
 */
package com.na517.pay.request;

import android.os.Handler;
import android.os.Message;

import com.na517.R;
import com.na517.util.LogUtils;
import com.na517.pay.net.NaStatusCode;

final class RequestMessageCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj must be the RequestParams of the failed request; every sender in PayHelper and
		// PayRequestTask passes it.
		RequestParams requestParams = (RequestParams)msg.obj;
		String errorMsg = "";
		switch (msg.what) {
		case NaStatusCode.NETWORK_NOT_CONNECTED:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_no_network);
			break;
		case NaStatusCode.NETWORK_TIME_OUT:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_network_timeout);
			break;
		case NaStatusCode.NETWORK_RESPONSE_ERROR:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_response_null);
		    LogUtils.e("NetNULL","mTaskHandler NaStringRequest  request.action="+requestParams.action );
			break;
		case NaStatusCode.PARAM_ERROR:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_client_params_error);
			break;
		}
		requestParams.callback.onError(errorMsg);
		return true;
	}
}
