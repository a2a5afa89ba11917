/*
 * Picasso result handler for a single ad shown in a plain ImageView. A failed load shows
 * fallbackRes when it is positive and hides the view otherwise. A successful load fades the image
 * in, sizes it from the ad item and attaches the click listener.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.ViewLayoutUtils;
import com.squareup.picasso.Callback;

final class SingleAdBitmapCallback implements Callback {
	final SingleAdView owner;

	SingleAdBitmapCallback(SingleAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onError() {
		if (owner.fallbackRes > 0) {
			owner.imageView.setImageResource(owner.fallbackRes);
		} else {
			owner.imageView.setVisibility(View.GONE);
		}
		Logger.d("xb", "毕加索加载图片失败....");
	}

	@Override
	public final void onSuccess() {
		Logger.d("xb", "毕加索加载图片成功....");
		owner.imageView.setAnimation(this.owner.fadeAnimation);
		owner.fadeAnimation.startNow();
		owner.imageView.setVisibility(View.VISIBLE);

		ViewLayoutUtils.setLayoutSize(owner.context, owner.imageView, owner.item, 0, 0);

		owner.imageView.setOnClickListener(new BitmapAdClickListener(this));

	}
}
