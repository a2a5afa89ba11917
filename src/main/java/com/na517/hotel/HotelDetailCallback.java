/*
 * Handles the hotel detail request for the detail screen. A RequestError shows its message and
 * hides the progress bar. A response string is parsed with fastjson: a non-empty ErrMsg is shown
 * as a toast, otherwise Result becomes the HotelDetailInfo, whose base info and image list are
 * stored before bindHotelDetail runs.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.response.HotelDetailInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 获取酒店详情
 */
class HotelDetailCallback implements RequestCallback
{

	final HotelDetailActivity activity;
	
	HotelDetailCallback(HotelDetailActivity hotelDetailActivity)
	{
		activity = hotelDetailActivity;
	}
	
	@Override
	public void onDialogShown(Dialog loadingDialog)
	{
	}

	@Override
	public void onResult(RequestError error)
	{
		ToastUtil.showToast(activity.activity, error.errorMessage);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(String result)
	{
		try
		{
			JSONObject retJson = JSON.parseObject(result);
			String errMsg = retJson.getString("ErrMsg");
			if (!StringUtil.isEmpty(errMsg))
			{
				ToastUtil.showToast(activity.activity, retJson.getString("ErrMsg"));
				activity.progressBar.setVisibility(View.GONE);
			}
			else
			{
				activity.detailInfo = JSON.parseObject(retJson.getString("Result"), HotelDetailInfo.class);
				activity.baseInfo = activity.detailInfo.hotelBaseInfo;
				activity.imageList = activity.detailInfo.hotelImageList;
				activity.bindHotelDetail();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
