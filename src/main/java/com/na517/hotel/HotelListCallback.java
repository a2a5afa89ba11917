/*
 * Handles one hotel list request for the list screen, with requestMode choosing the behaviour.
 * Mode 1 shows a loading dialog, modes 2 and 3 keep the list in view when the request fails, and
 * mode 3 appends results instead of replacing them. On a parsed response it updates hotels,
 * switches between the empty, failure and list views, toggles the recommendation hint, advances
 * pageIndex when the list is non-empty, and notifies the adapter.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.HotelSimpleInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店列表，界面回调
 */
class HotelListCallback implements RequestCallback
{
	final HotelListActivity activity;
	final int requestMode;
	
	HotelListCallback(HotelListActivity hotelListActivity, int moodMode)
	{
		activity = hotelListActivity;
		requestMode = moodMode;
	}
	
	@Override
	public void onDialogShown(Dialog loadingDialog)
	{
		if(1 == requestMode)
		{
			StringRequest.showLoadingDialog(R.string.loading);
		}
	}
	
	@Override
	public void onResult(RequestError error)
	{
		//加载失败处理
		StringRequest.cancelRequests();
		// Modes 2 and 3 skip the failure layout, so an existing list stays on screen; every mode
		// ends the loading state and clears backEnabled.
		if(requestMode != 2 && requestMode != 3)
		{
			activity.networkFailedLayout.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.dropDownList.setVisibility(View.GONE);
		}
		
		activity.dropDownList.onLoadComplete();
		activity.backEnabled = false;
	}
	
	@Override
	public void onError(String result)
	{
		try
		{
			activity.dropDownList.setVisibility(View.VISIBLE);
			activity.dropDownList.onLoadComplete();
			activity.backEnabled = false;
			JSONObject retJson = new JSONObject(result);
			String errorMsg = retJson.optString("ErrMsg");
			//结果异常
			if (!StringUtil.isEmpty(errorMsg))
		    {
				StringRequest.cancelRequests();
				ToastUtil.showToast(activity.activity, errorMsg);
				// The failure layout replaces the list only when nothing has been loaded yet;
				// otherwise the loaded hotels stay visible and only the toast appears.
				if(activity.hotels == null|| activity.hotels.size() == 0)
				{
					activity.networkFailedLayout.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
					activity.dropDownList.setVisibility(View.GONE);
				}
		    }
			//结果正常
			else
			{
				//结果集解析
				ArrayList<HotelSimpleInfo> arrayList = (ArrayList<HotelSimpleInfo>) JSON.parseArray(retJson.optString("Result"), HotelSimpleInfo.class);
				if (arrayList == null)
				{
					arrayList = new ArrayList<HotelSimpleInfo>();
				}
				if(requestMode != 3)
				{
					activity.hotels.clear();
					activity.hotels.addAll(arrayList);
				}
				else
				{
					//load more逻辑
					activity.hotels.addAll(arrayList);
				}
				
				activity.dropDownList.onLoadComplete();
				// Fewer than 15 new items marks the end of the data: 12 results call setNoMoreData
				// and show the last-page toast, while 15 results do not.
				if (arrayList == null || arrayList.size() < 15)
				{
					activity.dropDownList.setNoMoreData();
					ToastUtil.showToast(activity.activity, "已经是最后一页");
				}
				
				if (activity.hotels == null || activity.hotels.size() == 0)
				{
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.networkFailedLayout.setVisibility(View.GONE);
					activity.dropDownList.setVisibility(View.GONE);
				}
				else 
				{
				    activity.emptyView.setVisibility(View.GONE);
					activity.networkFailedLayout.setVisibility(View.GONE);
					activity.dropDownList.setVisibility(View.VISIBLE);
					
					//首条为推荐酒店时显示提示
					if ("1".equals(((HotelSimpleInfo) activity.hotels.get(0)).isRecommend))
					{
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.noDataLayout.setVisibility(View.GONE);
					}
					// pageIndex advances only when the list is non-empty, so an empty result never
					// moves on to a next page.
					activity.pageIndex++;
				}

				activity.adapter.notifyDataSetChanged();
				StringRequest.cancelRequests();
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			activity.networkFailedLayout.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.dropDownList.setVisibility(View.GONE);
		}
	}
}
