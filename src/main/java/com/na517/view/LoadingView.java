/*
 * Shows an animated loading image: each constructor keeps an already-set AnimationDrawable or
 * loads banner_loading, then posts an AnimationStarter with that drawable.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.na517.R;

public class LoadingView extends ImageView {

	public LoadingView(Context context) {
		super(context);
		startLoading();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startLoading();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startLoading();
	}

	private void startLoading() {
		// Any drawable that is not an AnimationDrawable, including one set through XML attributes,
		// is replaced.
		if (getDrawable() == null  || !(getDrawable() instanceof AnimationDrawable)) {
			setScaleType(ScaleType.CENTER_INSIDE);
			setImageResource(R.drawable.banner_loading);
		}
		AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
		if (animationDrawable != null) {
			
			// Posting defers the hand-off to the view's message queue instead of running it inside
			// the constructor.
			post(new AnimationStarter(LoadingView.this,animationDrawable));
			
		}
	}
	
}
