/*
 * Updates locally saved order statuses from a status query. Both outcomes clear
 * activity.stateQuerying. On success, each matching state is copied onto the local orders by id,
 * the stored list is cleared and saved again, and then the activity refreshes its view of the
 * states.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderStateInfo;
import com.na517.model.response.OrderStatesResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;

import java.util.ArrayList;

/**
 * @ClassName: OrderStateCallback
 * @Description: 订单状态查询回调，更新本地保存的订单状态
 */
class OrderStateCallback implements RequestCallback
{
	final FlightOrderListActivity activity;
	
	OrderStateCallback(FlightOrderListActivity activity)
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
		activity.stateQuerying = false;
		LogUtil.error("OrderListActivity", "sendOrderState error " + error.code);
	}
	
	@Override
	public void onSuccess(String result)
	{
		activity.stateQuerying = false;
		// An empty result only clears the flag, and local orders stay as they were.
		if(!StringUtil.isEmpty(result))
		{
			try
			{
				OrderStatesResult orderStateResult = JSON.parseObject(result, OrderStatesResult.class);
				// A null result or empty state list also changes nothing locally.
				if(orderStateResult != null && orderStateResult.listOrderState != null && orderStateResult.listOrderState.size() > 0)
				{
					ArrayList<OrderStateInfo> alOrderStates = orderStateResult.listOrderState;
					ArrayList<OrderBaseInfoParam> localOrderList = ConfigUtils.getLocalOrderList(activity.context);
					
					// 更新本地订单状态
					for(OrderBaseInfoParam order : localOrderList)
					{
						// Every state is checked against every local order, so when one id appears
						// twice in the response, the later state wins.
						for(int i = 0; i < alOrderStates.size(); ++i)
						{
							OrderStateInfo jb = alOrderStates.get(i);
							if(order.id.equals(jb.oId))
							{
								order.orderStatus = jb.oState;
							}
						}
					}

					// 最后更新本地保存
					ConfigUtils.clearLocalOrderList(activity.context);
					ConfigUtils.saveLocalOrderList(activity.context, localOrderList);
					activity.refreshOrderStates();
					activity.stateQuerying = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				activity.stateQuerying = false;
				AnalyticsHelper.reportThrowable(activity.context, e);
			}
		}
	}
}
