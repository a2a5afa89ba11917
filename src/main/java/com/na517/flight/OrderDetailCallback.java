/*
 * Handles the order-detail request from the order list. onDialogShown opens a loading dialog, and
 * both outcomes close it. An error shows a toast chosen by its code. A complete response opens
 * OrderDetailActivity with the parsed order and the activity's mOrderType. The order parameters
 * captured at construction replace the response's orderBase before the check.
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
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

/**
 * @ClassName: OrderDetailCallback
 * @Description: 订单详情回调
 */
class OrderDetailCallback implements RequestCallback
{
	final FlightOrderListActivity activity;
	final OrderBaseInfoParam orderParam;
	
	OrderDetailCallback(FlightOrderListActivity activity, OrderBaseInfoParam orderParam)
	{
		this.activity = activity;
		this.orderParam = orderParam;
	}
	
	@Override
	public void onDialogShown(Dialog dailog)
	{
		StringRequest.showLoadingDialog(R.string.loading);
	}
	
	@Override
	public void onError(RequestError error)
	{
		LogUtils.e("OrderListActivity", "" + error.errorCode);
		StringRequest.closeLoadingDialog();
		
		// Code 57 gets its own contacts message, and every other code is turned into text by
		// ErrorMessages.
		if(error.errorCode == 57)
		{
			ToastUtil.showToast(activity.context, R.string.order_list_contacts_error);
		}
		else
		{
			String errorMsg = ErrorMessages.getErrorMessage(activity.context, error.errorCode);
			ToastUtil.showToast(activity.context, errorMsg);
		}
	}
	
	@Override
	public void onSuccess(String result)
	{
		StringRequest.closeLoadingDialog();
		LogUtils.e("OrderListActivity", "getOrderDetailRequest result=" + result);
		try
		{
			OrderInfoData orderinfo = JSON.parseObject(result, OrderInfoData.class);
			// The response's orderBase is overwritten by the captured orderParam, so the orderBase
			// check below tests orderParam.
			orderinfo.orderBase = orderParam;
			
			// If the contact, passengers or voyages are missing, nothing opens and no message is
			// shown.
			if(orderinfo != null && orderinfo.orderBase != null && orderinfo.contact != null && orderinfo.listPassengers != null && orderinfo.listVoyage != null)
			{
				Intent data = new Intent(activity, OrderDetailActivity.class);
				data.putExtra("orderinfo", orderinfo);
				data.putExtra("OrderType", activity.mOrderType);
				activity.startActivity(data);
			}
		}
		catch (Exception e)
		{
			// Parse failures end here, and so does a null parse result, which throws at the
			// orderBase assignment. Both are only reported, with no message to the user.
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
}
