/*
 * Picasso result handler for a single ad shown in an AdImageView, the variant with the cross. A
 * failed load shows fallbackRes when it is positive and hides the view otherwise. A successful
 * load fades the image in over two seconds, sizes it from the item and attaches
 * ClickDismissListener.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.ViewLayoutUtils;
import com.squareup.picasso.Callback;

final class SingleAdLoadCallback implements Callback {
	final SingleAdView owner;

	SingleAdLoadCallback(SingleAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onError() {
		if (this.owner.fallbackRes > 0) {
			this.owner.adImageView.setImageResource(this.owner.fallbackRes);
		} else {
			this.owner.adImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onSuccess() {
		int addWidth = 0;
		int addHeight = 0;

		Logger.d("xb", "毕加索加载图片成功....");
		this.owner.adImageView.setAnimation(this.owner.fadeAnimation);
		this.owner.fadeAnimation.startNow();
		this.owner.adImageView.setVisibility(View.VISIBLE);

		ViewLayoutUtils.setLayoutSize(this.owner.context, this.owner.adImageView, this.owner.item, addWidth, addHeight);

		// Touches do nothing before this point, because AdImageView needs a callback to act.
		this.owner.adImageView.setClickCallback(new ClickDismissListener(this));
	}
}
