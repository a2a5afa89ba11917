/*
 * Moves the pager on this handler's looper thread. The auto-scroll thread posts the target page as
 * message.what, and handleMessage logs the old and new page and then scrolls there with animation.
 */
package com.na517.adsdklib.view;

import android.os.Handler;
import android.os.Message;

import com.na517.adsdklib.util.Logger;

final class CarouselHandler extends Handler {
	final CarouselAdView carousel;

	CarouselHandler(CarouselAdView carousel) {
		super();
		this.carousel = carousel;
	}

	@Override
	public final void handleMessage(Message message) {
		Logger.e("xb", "setCurrentItem:" + this.carousel.viewPager.getCurrentItem() + "-->" + message.what);
		this.carousel.viewPager.setCurrentItem(message.what, true);
	}
}
