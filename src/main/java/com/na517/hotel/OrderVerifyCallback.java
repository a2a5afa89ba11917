/*
 * Handles the price and room check made before an order is placed. canExitDirectly is set while
 * the dialog is up and cleared on a request failure or a valid reply; a failure or an errMsg
 * closes the screen. A valid reply stores the price response and time options, fills each night's
 * room price detail and adds up its price, then refreshes the price view unless a night is sold
 * out or priced at zero.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.VerifyDayRoomAndPriceResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

/**
 * 下单，验证价格
 */
class OrderVerifyCallback implements RequestCallback
{
	final HotelOrderCreateActivity activity;
	
	OrderVerifyCallback(HotelOrderCreateActivity hotelOrderCreateActivity)
	{
		activity = hotelOrderCreateActivity; 
	}

	@Override
	public void onDialogShown(Dialog loadingDialog)
	{
		StringRequest.showProgressDialog(R.string.loading);
		activity.canExitDirectly = true;
	}

	@Override
	public void onResult(RequestError error)
	{
		StringRequest.cancelRequests();
		ToastUtil.showToast(activity.activity, "获取信息失败，请稍后重试");
		activity.finish();
		activity.canExitDirectly = false ;
	}

	@Override
	public void onError(String result)
	{
		
		VerifyDayRoomAndPriceResult verifyDayRoomAndPriceResult = JSON.parseObject(result, VerifyDayRoomAndPriceResult.class);
		//异常结果处理
		if (!StringUtil.isEmpty(verifyDayRoomAndPriceResult.errMsg))
		{
			ToastUtil.showToast(activity.activity, verifyDayRoomAndPriceResult.errMsg);
			StringRequest.cancelRequests();
			activity.finish();
			return ;
		}
		
		StringRequest.cancelRequests();
		//成功处理
		activity.canExitDirectly = false ;
		// priceVerified is set before the per-night checks, so it stays true even when a later
		// night closes the screen.
		activity.priceVerified = true;
		activity.priceResponse = verifyDayRoomAndPriceResult.mCheckOrderPriceResult;
		// The time options are earlyTime then lastTime, and the label starts with the first
		// option.
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(activity.priceResponse.earlyTime);
		arrayList.add(activity.priceResponse.lastTime);
		activity.laterTimeOptions = arrayList;
		activity.laterTimeTv.setText(arrayList.get(0) + "之前");
		activity.roomPriceDetails = activity.priceResponse.roomInfoList;
		for(int i = 0;i<activity.roomPriceDetails.size();i++)
		{
			// 固定值
			activity.roomPriceDetails.get(i).roomID = activity.bedInfo.roomId;
			activity.roomPriceDetails.get(i).priceType = activity.bedInfo.priceType;
			activity.roomPriceDetails.get(i).breakfast = activity.roomPriceDetails.get(i).hasBreakfast;
			activity.roomPriceDetails.get(i).checkInDate = activity.roomPriceDetails.get(i).roomDate;
			// totalRoomPrice adds onto its current value rather than a fresh zero, and each night
			// is summed before it is checked.
			activity.totalRoomPrice += activity.roomPriceDetails.get(i).roomPrice;
			
			// 无房可订的处理
			if(activity.roomPriceDetails.get(i).roomLeftNum == 0)
			{
				// Only the text before the first space of roomDate is shown; the detail screen is
				// reopened with the bed's roomPriceKey, and this screen closes.
				ToastUtil.showToast(activity.activity, activity.priceResponse.roomInfoList.get(i).roomDate.split(" ")[0] + "晚房间已售完，请重新选择日期");
				Bundle bundle = new Bundle();
				bundle.putString("roomPriceKey",  activity.bedInfo.roomPriceKey);
				activity.openActivity(HotelDetailActivity.class, bundle);
				activity.finish();
				return ;
			}
			else if(activity.priceResponse.roomInfoList.get(i).roomPrice == 0)
			{
				ToastUtil.showToast(activity.activity, "酒店验证价格不正确，请重试");
				activity.finish();
				return ;
			}
		}
		activity.refreshPriceView();
	}
}
