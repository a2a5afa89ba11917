/*
 * Shows one ad image in a container, replacing the container's children. show() keeps its
 * arguments in a new SingleAdView, whose package fields the Picasso callbacks read later. With
 * clickable it uses an AdImageView with a cross, otherwise a plain ImageView, and only the
 * matching view field is set. The view is added at once, and the callback fills in the image, size
 * and touch handling when loading ends.
 */
package com.na517.adsdklib.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.adsdklib.model.AdItem;
import com.squareup.picasso.Picasso;

public final class SingleAdView {

	Context context;

	ImageView imageView;

	AdImageView adImageView;

	AdItem item;

	String url;

	int fallbackRes = 0;

	private boolean clickable = false;

	Animation fadeAnimation = null;

	/**
	 * 显示一个单图广告
	 * 
	 * @param context
	 *            当前Activity的Context
	 * @param item
	 *            广告信息对象。为空时，显示默认图片，并且不能点击
	 * @param container
	 *            容器
	 * @param url
	 *            URL
	 * @param fallbackRes
	 *            广告资源加载失败后显示的图片（参数为0时，不显示）
	 * @param clickable
	 *            是否使用带"x"按钮的AdImageView
	 */
	public static void show(Context context, AdItem item, LinearLayout container, String url, int fallbackRes, boolean clickable) {
		container.removeAllViews();

		SingleAdView adView = new SingleAdView();

		adView.context = context;
		adView.item = item;
		adView.url = url;
		adView.fallbackRes = fallbackRes;
		adView.clickable = clickable;
		adView.fadeAnimation = new AlphaAnimation(0, 1);
		// A 2000 ms fade from transparent to opaque, started by a callback only after a successful
		// load.
		adView.fadeAnimation.setDuration(2000);

		if (adView.clickable) {
			adView.adImageView = new AdImageView(adView.context);
			adView.adImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			adView.adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// With no item the fallback is set directly and no callback is created, so no click
			// handling is attached.
			if (adView.item == null) {
				adView.adImageView.setImageResource(adView.fallbackRes);
			} else {
				Picasso.with(adView.context).load(adView.item.adContent).into(adView.adImageView, new SingleAdLoadCallback(adView));
			}
		} else {
			adView.imageView = new ImageView(adView.context);
			adView.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			adView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (adView.item == null) {
				adView.imageView.setImageResource(adView.fallbackRes);
			} else {
				Picasso.with(adView.context).load(adView.item.adContent).into(adView.imageView, new SingleAdBitmapCallback(adView));
			}
		}

		container.addView(adView.clickable ? adView.adImageView : adView.imageView);
	}

}
