package com.na517.adsdklib.view;

import android.os.SystemClock;

final class AutoScrollThread extends Thread {
	final CarouselAdView carousel;

	AutoScrollThread(CarouselAdView carousel) {
		super();
		this.carousel = carousel;
	}

	@Override
	public final void run() {
		// The loop ends once the pager has left its window: the carousel was replaced or its screen closed.
		while (true) {
			// 如果当前没有用户拖动
			if (carousel.autoScroll) {
				// Message.what carries the page index for the handler to scroll to.
				carousel.handler.sendEmptyMessage(carousel.currentIndex.get());
				carousel.currentIndex.incrementAndGet();

				try {
					// 没有网络广告时
					if (carousel.adUrls == null) {
						Thread.sleep(10000);
					} else {
						// The delay uses the next ad's displayTime and assumes adItems is non-null
						// whenever adUrls is non-null.
						int duration = carousel.adItems.get(carousel.currentIndex.get() % carousel.adItems.size()).displayTime;
						duration = duration < 3000 ? 3000 : duration;
						Thread.sleep(duration);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				SystemClock.sleep(500);// 用户正在用手拖动时，阻止自动轮播
			}
			// Checked after each wait, by when show() has added the pager to its screen.
			if (carousel.viewPager.getWindowToken() == null) {
				break;
			}
		}
	}
}
