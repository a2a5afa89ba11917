/*
 * Runs the action stored as a local image entry's value, with no key id or URL.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;

import java.util.Map;

final class LocalEntryClickListener implements View.OnClickListener {
	final CarouselAdView carousel;
	private final Map.Entry entry;

	/**
	 * The raw entry's value must be a String, because onClick casts it.
	 */
	LocalEntryClickListener(CarouselAdView carousel, Map.Entry entry) {
		this.carousel = carousel;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		// 执行跳转
		AdActionHandler.handleAdClick(this.carousel.context, (String) entry.getValue(), null, null);
	}
}
