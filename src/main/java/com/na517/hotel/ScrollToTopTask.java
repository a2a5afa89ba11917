/*
 * Runnable that scrolls the hotel detail screen's scrollView back to its top-left origin.
 */
package com.na517.hotel;

class ScrollToTopTask implements Runnable
{
	final HotelDetailActivity activity;
	
	ScrollToTopTask(HotelDetailActivity hotelDetailActivity)
	{
		activity = hotelDetailActivity;
	}
	
	@Override
	public void run()
	{
		activity.scrollView.scrollTo(0, 0);
	}
}
