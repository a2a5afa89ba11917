/*
 * Turns the price and star choices confirmed in the filter popup into the priceZone and star query
 * values of the hotel list screen, then starts a list refresh.
 */
package com.na517.hotel;

import com.na517.util.StringUtil;
import com.na517.util.LogUtil;
import com.na517.view.HotelStarPopupWindow;
import com.na517.view.HotelStarSelectCallback;

/**
 * 下拉条件选择事件
 */
class FilterSelectListener implements HotelStarSelectCallback
{
	final HotelListActivity activity;
	
	FilterSelectListener(HotelListActivity hotelListActivity)
	{
		activity = hotelListActivity;
	}
	
	@Override
	public void onSelectionConfirmed(int[] positions, boolean[] flags)
	{
		//获取PriceZone
		activity.filterFlags = flags;
		StringBuilder sb = new StringBuilder();
		// positions hold priceNames indexes for the lower and upper price; an upper index of 6
		// becomes "-1", no upper limit, and with a lower index of 0 as well the zone is "0,-1".
		if (positions[1] == 6 && positions[0] == 0)
		{
			sb.append("价格不限" + "  ");
			activity.priceZone = "0,-1";//不限制
		}
		else
		{
			activity.priceZone = HotelStarPopupWindow.priceNames.get(positions[0]) + "," +
					((positions[1] == 6) ? "-1" : HotelStarPopupWindow.priceNames.get(positions[1]));
			sb.append("￥"+HotelStarPopupWindow.priceNames.get(positions[0]) + "-" +
					HotelStarPopupWindow.priceNames.get(positions[1]) + " ");
		}
		StringBuilder tmpsb = new StringBuilder();
		// Flags 0 to 4 map to star codes 1 to 5 and flag 5 maps to code 0, so flags needs at least
		// six entries; flags 1 and 3 set give "2,4,", which is trimmed below to "2,4".
		for (int i=0; i<6; i++)
		{
			if (activity.filterFlags[i])
			{
				if (i!=5)
				{
					sb.append(HotelStarPopupWindow.starNames.get(i+1) + " ");
					tmpsb.append((i+1)+",");
				}
				else
				{
					sb.append(HotelStarPopupWindow.starNames.get(0) + " ");
					tmpsb.append("0");
				}
			}
		}
		
		activity.star = tmpsb.toString();
		if(!StringUtil.isEmpty(activity.star) && activity.star.endsWith(","))
		{
			activity.star = activity.star.substring(0, activity.star.length()-1);
		}
		
		LogUtil.debug("YL", "mPriceZone: " + activity.priceZone + " mStar: "+ activity.star);
		activity.dropDownList.startRefresh();
		activity.refreshHotelList();
	}
}
