/*
 * Runnable that shows a one-time guide overlay. It re-posts itself every 10 ms through the
 * activity's handler until the window has a width. It then checks the preference for this screen
 * and placement; if that is unset, it records it and starts GuideShowActivity with the anchor's
 * on-screen rect and placement values.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.na517.util.GuidePreferences;
import com.na517.util.LogUtils;

class GuideShowRunnable implements Runnable
{
	final BaseActivity activity;
	final int gravity;
	final float scale;
	final View anchorView;
	final int id;
	final int xOffset;
	final int yOffset;
	final Point point1;
	final Point point2;

	GuideShowRunnable(BaseActivity activity, int gravity, float scale, View anchorView, int id, int xOffset, int yOffset, Point point1, Point point2)
	{
		this.activity = activity;
		this.gravity = gravity;
		this.scale = scale;
		this.anchorView = anchorView;
		this.id = id;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.point1 = point1;
		this.point2 = point2;
	}

	@Override
	public void run()
	{
		// Wait until the window has been laid out before measuring the anchor
		if (this.activity.context.getWindow().getDecorView().getWidth() > 0) {
			GuidePreferences prefs = new GuidePreferences(this.activity.context, "guideFile");
			// The key joins the activity's local class name with gravity and scale; for gravity 3
			// and scale 0.5 it ends in "[3,0.5]", so each placement on each screen is shown once.
			String key = this.activity.context.getLocalClassName() + "[" + this.gravity + "," + this.scale + "]";
			boolean isShowed = prefs.getBoolean(key, false);
			LogUtils.e("ljz", "showGuide isShowed=" + isShowed);
			if (!isShowed)
			{
				Bundle bundle = new Bundle();
				Rect rect = new Rect();
				// The anchor's global visible rect is only meaningful after layout, which is why
				// the width check comes first.
				this.anchorView.getGlobalVisibleRect(rect);
				bundle.putParcelable("anchorRect", rect);
				bundle.putInt("id", this.id);
				bundle.putInt("gravity", this.gravity);
				bundle.putFloat("scale", this.scale);
				bundle.putInt("xoff", this.xOffset);
				bundle.putInt("yoff", this.yOffset);
				if (this.point1 != null) {
					bundle.putParcelable("p1", this.point1);
				}
				if (this.point2 != null) {
					bundle.putParcelable("p2", this.point2);
				}
				// The flag is saved before the launch, so any later run of this runnable for the
				// same key skips the guide.
				prefs.putBoolean(key, true);
				Intent intent = new Intent(this.activity.context, GuideShowActivity.class);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				// The guide's result comes back to the activity under request code 112.
				activity.context.startActivityForResult(intent, 112);
			}
		}
		else {
			this.activity.handler.postDelayed(this, 10L);
		}
	}
}
