/*
 * Draws a dim mask around a centered green square frame on every redraw; drawViewfinder only
 * requests that redraw.
 */
package com.na517.twocode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框为居中的正方形。
 */
public final class ViewfinderView extends View {

	private final Paint mPaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The side is three quarters of the width, clamped to 300–600 px: a 720-px-wide view gives
		// 540, a 1080-px view 600 and a 320-px view 300.
		int side = Math.max(300, Math.min(600, width * 3 / 4));
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0x60000000);
		// Four rectangles cover the areas above, left of, right of and below the frame, leaving
		// its inside clear.
		canvas.drawRect(0, 0, width, top, mPaint);
		canvas.drawRect(0, top, left, top + side, mPaint);
		canvas.drawRect(left + side, top, width, top + side, mPaint);
		canvas.drawRect(0, top + side, width, height, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.GREEN);
		canvas.drawRect(left, top, left + side, top + side, mPaint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
