/*
 * Handles the order list request. onStart does nothing. onError dismisses the progress, logs the
 * message and code, and switches the activity to tab 3. onSuccess parses the JSON into
 * OrderListResult and passes it to showOrderList. Exceptions in either path are printed and
 * reported through AnalyticsHelper.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.OrderListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;
import com.na517.util.ToastUtil;

class OrderListCallback implements RequestCallback
{
	final FlightOrderListActivity activity;
	
	OrderListCallback(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart(Dialog dailog)
	{
	}
	
	@Override
	public void onError(RequestError error)
	{
		StringRequest.dismissProgress();
		LogUtil.error("OrderListActivity", "msg=" + error.message);
		LogUtil.error("OrderListActivity", "code=" + error.code);
		
		try
		{
			// Codes 3 and 7 add a token-error toast first; every error, including these, then
			// shows tab 3.
			if(error.code == 3 || error.code == 7)
			{
				ToastUtil.showToast(activity.context, R.string.order_list_error_token);
			}
			
			LogUtil.error("dev", "onError:" + Thread.currentThread().getName());
			activity.showTab(3);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
	
	@Override
	public void onSuccess(String result)
	{
		try
		{
			
			StringRequest.dismissProgress();
			LogUtil.error("OrderListActivity", "onSuccess ");
			LogUtil.error("OrderListActivity", "result=" + result);
			
			// A null parse result throws at the pageIndex log below, so showOrderList is skipped
			// and the exception is reported.
			OrderListResult orderListResult = JSON.parseObject(result, OrderListResult.class);
			LogUtil.error("OrderListActivity", "onSuccess orderListResult.pageIndex =" + orderListResult.pageIndex);
			LogUtil.error("OrderListActivity", "onSuccess orderListResult.pageSize =" + orderListResult.pageSize);
			LogUtil.error("OrderListActivity", "onSuccess orderListResult.totalCount =" + orderListResult.totalCount);
			LogUtil.error("OrderListActivity", "onSuccess 2");
			activity.showOrderList(orderListResult);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
}
