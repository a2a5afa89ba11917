package com.na517.flight;

import com.na517.uas.AnalyticsHelper;

/**
 * 产品差价统计
 */
class ProductPriceChecker extends Thread
{
	final FlightListActivity activity;
	
	ProductPriceChecker(FlightListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Runs off the UI thread while flightList may change. length is fixed at the start.
		super.run();
		
		if(activity.flightList.size() > 0)
		{
			for(int i=0,length=activity.flightList.size(); i<length; i++)
			{
				// One "501" event is sent for each flight of product type 4 whose official price
				// is below its minimum cabin price.
				if(activity.flightList.get(i).searchResult.mProductType==4
						&& activity.flightList.get(i).searchResult.mOfficialPrice<activity.flightList.get(i).searchResult.MinClass.ViewPrice)
				{
					AnalyticsHelper.onEventWithParam(activity.context, "501", null);
				}
			}
		}
	}
	
}
