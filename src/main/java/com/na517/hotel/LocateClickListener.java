/*
 * Restarts city location from the city list screen. The position row switches to a loading icon
 * and a waiting text and the retry button is hidden. Location starts only when network or GPS
 * location is enabled; otherwise onLocationFailed runs at once.
 */
package com.na517.hotel;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.na517.R;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;

/**
 * 再次定位按钮点击监听
 */
class LocateClickListener implements View.OnClickListener
{
	final HotelCityListActivity activity;
	
	LocateClickListener(HotelCityListActivity listActivity)
	{
		activity = listActivity;
	}
	
	@Override
	public void onClick(View view)
	{
		Drawable drawable = activity.activity.getResources().getDrawable(R.drawable.base_loading_small_icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would have no size.
		drawable.setBounds(0, 0,
				drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		activity.positionText.setCompoundDrawables(null, null, drawable, null);
		activity.positionText.setText("正在获取当前城市");
		activity.retryButton.setVisibility(View.GONE);
		// Any exception from the checks or from startLocation shows a toast and is handled as a failed location.
		try
		{
			//查看定位相关开关状态
			if( PhoneUtils.isNetworkLocationEnabled(activity.activity)||PhoneUtils.isGpsEnabled())
			{
				activity.locationHelper.startLocation();
			}
			else
			{
				activity.onLocationFailed();
			}
		} catch (Exception e) {
			ToastUtil.showToast(activity.activity, "定位失败");
			activity.onLocationFailed();
		}
	}
}
