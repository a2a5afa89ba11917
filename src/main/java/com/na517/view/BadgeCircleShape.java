/*
 * Shape that fills a circle in the badge view's current badgeColor each time it is drawn.
 */
package com.na517.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

class BadgeCircleShape extends Shape {
	final BadgeView badgeView;
	final int radius;
	BadgeCircleShape(BadgeView badgeView, int radius) {
		this.badgeView = badgeView;
		this.radius = radius;
	}
	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(this.badgeView.badgeColor);
		// The center is (radius, 2*radius): with radius 5 the circle spans x 0–10 and y 5–15.
		canvas.drawCircle(radius, radius * 2, radius, paint);
	}
}
