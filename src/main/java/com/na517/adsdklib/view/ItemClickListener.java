/*
 * Runs the action of the network ad shown on one carousel page, using position to index adItems
 * and adUrls together.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;

final class ItemClickListener implements View.OnClickListener {
	final ImageLoadCallback parent;
	private final int position;

	ItemClickListener(ImageLoadCallback parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// A null entry in adItems makes the click do nothing.
		if (this.parent.carousel.adItems.get(this.position) != null) { // 判断是否传回了 AdItem
			AdActionHandler.handleAdClick(this.parent.carousel.context, this.parent.carousel.adItems.get(this.position).adAction, this.parent.carousel.adItems.get(this.position).adKeyId,
					this.parent.carousel.adUrls.get(this.position));
		}
	}
}
