/*
 * Handles the order-detail request from the query result screen. It shows a progress on start and
 * dismisses it in every outcome. An error shows a toast chosen by its code. A complete response
 * opens OrderDetailActivity, with the captured order parameters replacing the response's orderBase
 * and with an OrderType derived from pageMode.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

/**
 * 机票-订单详情
 * @ClassName: OrderQueryResultCallback 
 * 
 */
class OrderQueryResultCallback implements RequestCallback
{
	final FlightOrderQueryResultActivity activity;
	final OrderBaseInfoParam orderParam;
	
	OrderQueryResultCallback(FlightOrderQueryResultActivity activity, OrderBaseInfoParam orderParam)
	{
		this.activity = activity;
		this.orderParam = orderParam;
	}
	
	@Override
	public void onStart(Dialog dailog)
	{
		StringRequest.showProgress(R.string.loading);
	}
	
	@Override
	public void onError(RequestError error)
	{
		StringRequest.dismissProgress();
		
		// Code 57 shows the contacts message, and any other code gets its text from
		// ErrorMessages.getMessage.
		if(error.code == 57)
		{
			ToastUtil.showToast(activity.context, R.string.order_list_contacts_error);
		}
		else
		{
			String errorMsg = ErrorMessages.getMessage(activity.context, error.code);
			ToastUtil.showToastText(activity.context, errorMsg);
		}
	}
	
	@Override
	public void onSuccess(String result)
	{
		try
		{
			OrderInfoData orderinfo = JSON.parseObject(result, OrderInfoData.class);
			// A null parse result throws here and goes to the catch, so no screen opens.
			orderinfo.orderBase = orderParam;
			
			if(orderinfo != null && orderinfo.orderBase != null && orderinfo.contact != null && orderinfo.listPassengers != null && orderinfo.listVoyage != null)
			{
				Intent data = new Intent(activity, OrderDetailActivity.class);
				data.putExtra("orderinfo", orderinfo);
				// OrderType is pageMode plus 2, so pageMode 1 sends 3.
				data.putExtra("OrderType", activity.pageMode + 2);
				activity.startActivity(data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
		
		// Placed after the try/catch, this dismisses the progress both on success and after an
		// exception.
		StringRequest.dismissProgress();
	}
}
