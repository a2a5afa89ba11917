/*
 * Records the index of each newly selected page in the picture screen's position field; scroll
 * offsets and state changes are ignored.
 */
package com.na517.hotel;

import android.support.v4.view.ViewPager;

class PicturePageListener implements ViewPager.OnPageChangeListener
{
	final HotelDetailPictureActivity activity;
	
	PicturePageListener(HotelDetailPictureActivity hotelDetailPictureActivity)
	{
		activity = hotelDetailPictureActivity;
	}
	
	@Override
	public void onPageSelected(int index)
	{
		activity.position = index;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
}
