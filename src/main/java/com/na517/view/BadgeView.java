/*
 * Draws a small red circle, optionally with text, over one corner of another view. The constructor
 * styles the badge and hides it. Given a target, it wraps the target in a new FrameLayout that
 * takes the target's slot and layout params in its parent, then adds the badge above the target.
 * setBadgePosition picks the corner through FrameLayout gravity, and show and hide switch
 * visibility between VISIBLE and GONE.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点提示：盖在目标控件一角的小圆点（可带数字）。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Alpha 0xCC makes the red slightly transparent.
	 */
	int badgeColor = Color.parseColor("#CCFF0000");
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		// The radius is 4 dp. Minimum width is the diameter and minimum height is twice that, e.g.
		// at density 2 a radius of 8 px gives at least 16 x 32 px.
		int radius = dip(4);
		setBackgroundDrawable(new ShapeDrawable(new BadgeCircleShape(this, radius)));
		setTextColor(Color.WHITE);
		setTextSize(8);
		setGravity(Gravity.CENTER);
		setMinWidth(radius * 2);
		setMinHeight(radius * 4);
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	/** 用一个FrameLayout替换目标控件，把目标和红点都放进去 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			// Reading the index before removing the target and then adding the container at that
			// index keeps the order of the siblings.
			group.removeView(target);
			group.addView(container, index, lp);
		}
		// If the target has no ViewGroup parent, the container holds the target and badge but
		// stays detached.
		container.addView(target);
		// Added after the target, so FrameLayout draws the badge on top of it.
		container.addView(this);
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		// Any value not listed above, including POSITION_TOP_RIGHT, gives the top-right corner.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		setLayoutParams(lp);
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
		applyLayoutParams();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 4 dp at density 1.4 is
		// 5.6, which becomes 6.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
