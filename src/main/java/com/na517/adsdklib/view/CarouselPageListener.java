/*
 * Keeps currentIndex and the dot indicators in step with the page the pager shows.
 */
package com.na517.adsdklib.view;

import android.support.v4.view.ViewPager;

import com.na517.adsdklib.util.Logger;

final class CarouselPageListener implements ViewPager.OnPageChangeListener {
	final CarouselAdView carousel;

	private CarouselPageListener(CarouselAdView carousel) {
		this.carousel = carousel;
	}

	CarouselPageListener(CarouselAdView carousel, byte marker) {
		this(carousel);
	}

	@Override
	public final void onPageSelected(int position) {
		// 设置当前要显示的图片下标 这样用户左右滑动所显示的图片下标才会同步
		if (this.carousel.currentIndex.get() != (position + 1)) {
			// This runs only when the counter is not already one past this page. After an auto
			// tick (page 300 shown, counter 301) the counter is left alone; after a swipe to 299
			// it becomes 299.
			this.carousel.currentIndex.set(position);
		}

		Logger.i("xb", "arg0=" + position);
		// dots has one entry per view, so idx is a valid dot index.
		int idx = position % this.carousel.views.size();// 循环使用View，所以要对View的个数取余
		for (int i = 0; i < this.carousel.dots.length; i++) {
			if (idx == i) {
				this.carousel.dots[idx].setActive(true);
			} else {
				this.carousel.dots[i].setActive(false);
			}
		}
		this.carousel.dotContainer.invalidate(); // 通知刷新自己
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
