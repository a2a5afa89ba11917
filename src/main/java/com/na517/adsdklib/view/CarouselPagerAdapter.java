/*
 * Serves a small list of views as an effectively endless pager. The count is Integer.MAX_VALUE,
 * and each position maps to the view at that position modulo the list size, so one view object
 * stands for many positions.
 */
package com.na517.adsdklib.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.na517.adsdklib.util.Logger;

import java.util.List;

final class CarouselPagerAdapter extends PagerAdapter {

	final CarouselAdView carousel;

	private List<View> views = null;

	public CarouselPagerAdapter(CarouselAdView carousel, List<View> list) {
		super();
		this.carousel = carousel;
		this.views = list;
	}

	/**
	 * 返回要滑动的VIew的个数
	 */
	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(View pager, int position) {
		Logger.w("xb", "instantiateItem:" + position);
		// With 2 views, positions 299 and 301 both map to view 1, so the view may already be in
		// the pager and is detached before it is added again.
		int idx = position % views.size();
		if (views.get(idx).getParent() != null) {
			((ViewPager) pager).removeView(views.get(idx));
		}

		((ViewPager) pager).addView(views.get(idx));
		return views.get(idx);
	}

	@Override
	public final void startUpdate(View pager) {
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void finishUpdate(View pager) {
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		int idx = position % views.size();
		// With few pages the position going out may share its view with the current page, which keeps it.
		if (idx != ((ViewPager) container).getCurrentItem() % views.size()) {
			((ViewPager) container).removeView(views.get(idx));
		}
	}
}
