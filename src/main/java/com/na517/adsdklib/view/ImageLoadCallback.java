/*
 * Finishes a network carousel page once Picasso is done. Both outcomes stretch the image to fill
 * the page, and the click listener chosen depends on whether the network image or the local
 * fallback is showing.
 */
package com.na517.adsdklib.view;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {

	final CarouselAdView carousel;
	private final ImageView imageView;
	private final int position;

	ImageLoadCallback(CarouselAdView carousel, ImageView imageView, int position) {
		this.carousel = carousel;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public final void onError() {
		this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.imageView.setOnClickListener(new MapEntryClickListener(this, this.position));
	}

	@Override
	public final void onSuccess() {
		this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.imageView.setOnClickListener(new ItemClickListener(this, this.position));
	}
}
