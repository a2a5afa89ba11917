/*
 * Pauses carousel auto-scroll while the user touches the pager and resumes it on release.
 */
package com.na517.adsdklib.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class CarouselTouchListener implements View.OnTouchListener {
	final CarouselAdView carousel;

	CarouselTouchListener(CarouselAdView carousel) {
		this.carousel = carousel;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 当用手拖动图片时，设置 autoScroll 为false，使线程不再自动完成图片的循环轮换
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			this.carousel.autoScroll = false;
			break;
		// 当用户不再拖动图片时，设置 autoScroll 为true，使线程自动完成图片的循环轮换
		case MotionEvent.ACTION_UP:
			this.carousel.autoScroll = true;
			break;
		// Any other action, such as ACTION_CANCEL, also resumes scrolling.
		default:
			this.carousel.autoScroll = true;
			break;
		}
		// Returning false leaves the event to the ViewPager, so swiping still works.
		return false;
	}
}
