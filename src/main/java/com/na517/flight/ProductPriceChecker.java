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
		// Runs off the UI thread while flightList may change. size is read on every pass.
		super.run();
		
		if(activity.flightList.size() > 0)
		{
			try
			{
			for(int i=0; i<activity.flightList.size(); i++)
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
			catch(IndexOutOfBoundsException e)
			{
				// flightList shrank during the pass; stop counting.
			}
		}
	}
	
}
