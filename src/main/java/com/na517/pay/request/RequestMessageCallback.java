package com.na517.pay.request;

import android.os.Handler;
import android.os.Message;

import com.na517.R;
import com.na517.util.LogUtils;

final class RequestMessageCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		RequestParams requestParams = (RequestParams)msg.obj;
		String errorMsg = "";
		switch (msg.what) {
		case 1001:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_no_network);
			break;
		case 1002:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_network_timeout);
			break;
		case 1003:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_response_null);
		    LogUtils.e("NetNULL","mTaskHandler NaStringRequest  request.action="+requestParams.action );
			break;
		case 1005:
			errorMsg = PayHelper.context.getResources().getString(R.string.na_client_params_error);
			break;
		}
		requestParams.callback.onError(errorMsg);
		return true;
	}
}
