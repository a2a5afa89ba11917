/*
 * Loads the anim resource named "loading", looked up by name at runtime through Na517Resource, and
 * gives it a linear interpolator so it runs at a constant rate. It restarts it on the given
 * ImageView and returns that same view.
 */
package com.lorberia.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * <p>Description:动画View
 */
public class AnimationView {
	
	/**
	 * 加载动画
	 */
	public static ImageView loadingAnimation(ImageView imageView, Context context){
		Animation operatingAnim = AnimationUtils.loadAnimation(context, Na517Resource
				.getIdByName(context, "anim", "loading"));
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			// Clearing first replaces any animation already running on the view.
			imageView.clearAnimation();
			imageView.startAnimation(operatingAnim);
		}
		return imageView;
	}
}
