/*
 * Callback for the order list query: on error it may toast a token message and ends the activity's
 * reload with code 3, and on success it parses the reply into an order list result and gives it to
 * the activity's list adapter setup.
 */
package com.na517.flight;

import android.app.Dialog;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.OrderListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class OrderListCallback2 implements RequestCallback {

	final FlightOrderQueryResultActivity activity;
	
	OrderListCallback2(FlightOrderQueryResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDialogShown(Dialog dialog) {
		
	}

	@Override
	public void onError(RequestError er) {
		StringRequest.dismissLoading();
		try {
			// Only codes 3 and 7 get the token toast; every error still ends the reload.
			if (er.errorCode == 3
					|| er.errorCode == 7) {
				ToastUtil.show(activity.mContext,
						R.string.order_list_error_token);
			}
			activity.reloadFinish(3);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.mContext, e);
		}
	}

	@Override
	public void onSuccess(String result) {
		try {
			// The raw reply is written to the debug log before parsing.
			Log.d("jdoe", result);
			OrderListResult orderListResult = JSON.parseObject(result,
					OrderListResult.class);
			activity.setListAdapter(orderListResult);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.mContext, e);
		}
	}

}
