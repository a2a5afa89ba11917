/*
 * Handles the request that binds local orders to the account. It shows a progress on start and
 * dismisses it on every path. A response with result 1 clears the local order list, and any other
 * value shows an error toast. In both cases the list is reloaded afterwards.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

/**
 * @ClassName: RelateOrderCallback
 * @Description: 订单绑定回调
 */
class RelateOrderCallback implements RequestCallback
{
	final FlightOrderListActivity activity;
	
	RelateOrderCallback(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart(Dialog dailog)
	{
		StringRequest.showProgress(R.string.order_list_relateing);
	}
	
	@Override
	public void onError(RequestError error)
	{
		StringRequest.dismissProgress();
		ToastUtil.showToast(activity.context, R.string.order_list_relate_error);
	}
	
	@Override
	public void onSuccess(String result)
	{
		try
		{
			StringRequest.dismissProgress();
			Result rs = JSON.parseObject(result, Result.class);
			
			// Only result 1 counts as success, and other values keep the local orders.
			if(rs.result == 1)
			{
				ConfigUtils.clearLocalOrderList(activity.context);
			}
			else
			{
				ToastUtil.showToast(activity.context, R.string.order_list_relate_error);
			}
			
			activity.reloadList();
		}
		catch (Exception e)
		{
			// A parse failure or null response shows the error toast and is reported, but the list
			// is not reloaded.
			e.printStackTrace();
			ToastUtil.showToast(activity.context, R.string.order_list_relate_error);
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
	
}
