/*
 * Drives a floating catalog header over the city list: it always shows the searchKey of the first
 * visible city, and when the next key group starts right below that row it pushes the header up,
 * so the next group's row slides it away.
 */
package com.na517.hotel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.na517.model.HotelCity;

/**
 * 酒店城市滑动监听
 */
class HotelCityScrollListener implements AbsListView.OnScrollListener
{
	final HotelCityListActivity activity;
	
	HotelCityScrollListener(HotelCityListActivity listActivity)
	{
		activity = listActivity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		//第一个可见的Item的下标
		HotelCity city = (HotelCity) activity.cityAdapter.getItem(firstVisibleItem);
		activity.catalogHint.setText(city.searchKey);
		int pos = -1;
		for (int i = firstVisibleItem + 1; i < activity.cityAdapter.getCount(); i++)
		{
			HotelCity nextCity = (HotelCity) activity.cityAdapter.getItem(i);
			if (!nextCity.searchKey.equals(city.searchKey))
			{
				pos = i;
				break;
			}
		}
		// The margin is reset to 0 on every scroll, so a shift left over from an earlier frame
		// does not persist.
		ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) activity.catalogHint.getLayoutParams();
		mLayoutParams.topMargin = 0;
		activity.catalogHint.setLayoutParams(mLayoutParams);
		
		if (pos == firstVisibleItem+1)
		{
			View firstView = view.getChildAt(0);
			if (firstView != null)
			{
				int mHeight = activity.catalogHint.getHeight();
				int fvBot = firstView.getBottom();
				mLayoutParams = (ViewGroup.MarginLayoutParams) activity.catalogHint.getLayoutParams();
				// The header moves only when the first row's bottom is above the header's height:
				// a height of 40 and a bottom of 25 give a topMargin of -15.
				if (fvBot < mHeight)
				{
					float py = fvBot - mHeight;
					mLayoutParams.topMargin = (int)py;
					activity.catalogHint.setLayoutParams(mLayoutParams);
				}
			}
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}
	
}
