/*
 * Runnable whose run starts the held AnimationDrawable, so the start is deferred until whoever
 * holds this task runs it.
 */
package com.na517.view;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
	final LoadingView owner;
	final AnimationDrawable drawable;
	AnimationStarter(LoadingView owner, AnimationDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	@Override
	public void run() {
		this.drawable.start();
	}
}
