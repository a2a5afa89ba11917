package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;

/**
 * A tap on a loaded single image ad opens its action with the ad's key ID and URL.
 */
final class BitmapAdClickListener implements View.OnClickListener {
	final SingleAdBitmapCallback loadCallback;

	BitmapAdClickListener(SingleAdBitmapCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public final void onClick(View v) {
		if (loadCallback.owner.item != null) {
			AdActionHandler.handleAdClick(loadCallback.owner.context, loadCallback.owner.item.adAction, loadCallback.owner.item.adKeyId, loadCallback.owner.url);
		}
	}
}
