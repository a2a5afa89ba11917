package com.na517.hotel;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.response.HotelRoomInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 获取酒店，房间列表
 */
class HotelRoomCallback implements RequestCallback
{
	final HotelDetailActivity activity;
	
	HotelRoomCallback(HotelDetailActivity hotelDetailActivity)
	{
		activity = hotelDetailActivity;
	}
	
	@Override
	public void onDialogShown(Dialog loadingDialog)
	{
	}

	@Override
	public void onError(RequestError error)
	{
		ToastUtil.showToast(activity.activity, error.errorMessage);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String result)
	{
		try
		{
			// Both views are hidden before parsing; the failure layout is shown again if parsing fails.
			activity.networkFailedLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			JSONObject retJson = JSON.parseObject(result);
			String errMsg = retJson.getString("ErrMsg");
			if (!StringUtil.isEmpty(errMsg))
			{
				ToastUtil.showToast(activity.activity, retJson.getString("ErrMsg"));
			}
			else
			{
				// roomList must be set before setupRoomList reads it.
				activity.roomList = JSON.parseArray(retJson.getString("Result"), HotelRoomInfo.class);
				activity.expandableList.setVisibility(View.VISIBLE);
				activity.setupRoomList();
			}
		}
		catch(Exception e)
		{
			activity.progressBar.setVisibility(View.GONE);
			activity.networkFailedLayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
	}
}
