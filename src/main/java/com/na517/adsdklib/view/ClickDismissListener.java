/*
 * Touch handler for the single ad's AdImageView, reading the ad state through the load callback's
 * owner.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;
import com.na517.adsdklib.util.StatisticsCache;

final class ClickDismissListener implements AdViewListener {
	final SingleAdLoadCallback loadCallback;

	ClickDismissListener(SingleAdLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public final void onClose() {
		// Presses left of the cross reach this method; with no item nothing happens.
		if (loadCallback.owner.item != null) {
			AdActionHandler.handleAdClick(loadCallback.owner.context, loadCallback.owner.item.adAction, loadCallback.owner.item.adKeyId, loadCallback.owner.url);
		}
	}

	@Override
	public final void onShow(View adContainer) {
		// Presses on the cross reach this method: the view AdImageView passes in, which is itself,
		// is hidden, and the ad URL is marked as displayed.
		adContainer.setVisibility(View.GONE);
		StatisticsCache.setDisplayed(loadCallback.owner.context, loadCallback.owner.url, true);
	}
}
