/*
 * Pager adapter over a fixed list of views: each page's object key is its own view, which is added
 * to the pager when instantiated and removed when destroyed. No state is saved or restored.
 */
package com.na517.flight;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {

	/**
	 * The list is kept by reference, so getCount and the page lookups follow any later changes to
	 * it.
	 */
	private List<View> pages = null;
	final GuideActivity activity;
	
	public GuidePagerAdapter(GuideActivity activity,List list) {
		this.activity = activity;
		pages = list;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) { 
		((ViewPager) container).addView(pages.get(position), 0);  
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) { 
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() { 
		// Returning null saves no pager state, which matches the empty restoreState.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) { 
		((ViewPager) arg0).removeView(pages.get(arg1));
	}

}
