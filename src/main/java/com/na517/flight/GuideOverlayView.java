/*
 * Full-screen guide overlay: it dims the screen with half-transparent black and draws a scaled
 * hint image beside a target rectangle, placed on the side given by gravity and shifted by offsets
 * that are percentages of the screen size. Two touch points, also in percent of the drawn image,
 * mark a tappable area whose pixel bounds are worked out in onDraw. A down press inside that area
 * sets RESULT_OK with the extra "Try"=true on the owning activity and finishes it. The constructor
 * clamps every input, and onDraw must run before a tap can match, because the touch bounds start
 * at zero.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.na517.R;
import com.na517.util.LogUtils;

class GuideOverlayView extends View {
	/**
	 * Target rectangle in window coordinates; onDraw subtracts the status bar height from it to
	 * place the image.
	 */
	private Rect targetRect = null;
	private int imageResId;
	private int gravity;
	private int offsetX;
	private int offsetY;
	/**
	 * Image scale factor, clamped to 0..1 in the constructor.
	 */
	private float scale;

	/**
	 * Corners of the tap area in percent (0..100) of the drawn image rectangle.
	 */
	private Point touchPoint1;
	private Point touchPoint2;
	/**
	 * Pixel bounds of the tap area, computed in each onDraw; they stay 0 until the first draw, or
	 * when either touch point is null.
	 */
	private int touchLeft;
	private int touchTop;
	private int touchRight;
	private int touchBottom;
	
	final GuideShowActivity activity;

	public GuideOverlayView(GuideShowActivity activity,Context context, Rect aTargrtRect, int aImageResId,
			int aGravity, int aXOff, int aYOff, float aScale,
			Point aTouchPoint1, Point aTouchPoint2) {
		super(context);
		this.activity = activity;
		imageResId = aImageResId;
		// Any gravity other than LEFT, RIGHT, TOP or BOTTOM falls back to TOP, so the placement
		// code in onDraw always finds a branch.
		if (aGravity != Gravity.LEFT && aGravity != Gravity.RIGHT
				&& aGravity != Gravity.TOP && aGravity != Gravity.BOTTOM) {
			gravity = Gravity.TOP;
		} else {
			gravity = aGravity;
		}

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		LogUtils.i("GuideShowActivity", "Screen:widthPixels="
				+ dm.widthPixels + ",heightPixels=" + dm.heightPixels);

		// Offsets are percent of the screen size, clamped to ±100. For example, aXOff 10 on a 1080
		// px wide screen gives 108 px, and 150 gives the full 1080.
		offsetX = aXOff > 100 ? dm.widthPixels : (aXOff < -100 ? -dm.widthPixels		: (int) (((float) aXOff / 100.0f) * dm.widthPixels));
		offsetY = aYOff > 100 ? dm.heightPixels : (aYOff < -100 ? -dm.heightPixels	: (int) (((float) aYOff / 100.0f) * dm.heightPixels));

		scale = aScale;

		// Scale values outside 0..1 are pinned to the nearest bound.
		if (scale < 0.0f) {
			scale = 0.0f;
		} else if (scale > 1.0f) {
			scale = 1.0f;
		}

		targetRect = aTargrtRect;
		// The caller's Point objects are clamped in place, not copied.
		touchPoint1 = clampPoint(aTouchPoint1);
		touchPoint2 = clampPoint(aTouchPoint2);
	}

	/**
	 * Limits both coordinates of a non-null point to 0..100; null passes through unchanged.
	 */
	private Point clampPoint(Point pt) {
		Point tmpPt = pt;
		if (null != tmpPt) {
			if (tmpPt.x < 0) {
				tmpPt.x = 0;
			}
			if (tmpPt.x > 100) {
				tmpPt.x = 100;
			}
			if (tmpPt.y < 0) {
				tmpPt.y = 0;
			}
			if (tmpPt.y > 100) {
				tmpPt.y = 100;
			}
		}
		return tmpPt;
	}

	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// With alpha 128 shifted into the top byte and all color channels 0, the result is
		// 128<<24, a half-transparent black in Android's ARGB int.
		int alpha = 128;
		int red = 0;
		int green = 0;
		int blue = 0;
		int color = red | green << 8 | blue << 16 | alpha << 24;
		canvas.drawColor(color);

		Bitmap tmpBmpSrc = BitmapFactory.decodeResource(getResources(), imageResId);
		LogUtils.i("GuideShowActivity", "src-->bmp.getWidth="	+ tmpBmpSrc.getWidth() + ",bmp.getHeight="	+ tmpBmpSrc.getHeight());
		// Scaled image size. For example, a 400x200 bitmap at scale 0.5 gives 200x100.
		int tmpWidth = (int) (tmpBmpSrc.getWidth() * scale);
		int tmpHeight = (int) (tmpBmpSrc.getHeight() * scale);

		LogUtils.i("GuideShowActivity", "dst-->bmpWidth=" + tmpWidth+ ",bmpHeight=" + tmpHeight);

		Bitmap bitmap = Bitmap.createScaledBitmap(tmpBmpSrc, tmpWidth, tmpHeight, true);

		LogUtils.i("GuideShowActivity", "srcPositon:" + targetRect.left+ "," + targetRect.top + "," + targetRect.right + ","+ targetRect.bottom);

		// The top of the visible display frame is used as the status bar height, to turn the
		// target's coordinates into this view's coordinates.
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top; 

		LogUtils.i("GuideShowActivity", "mXoff=" + offsetX + ",mYoff="+ offsetY);
		Rect posRect = new Rect();
		// TOP centers the image horizontally on the target, with its bottom edge on the target's
		// top. For example, target (100,500,300,600), a 200x100 image and status bar 50 give left
		// 100, right 300, top 350, bottom 450.
		if (gravity == Gravity.TOP) { 
			posRect.left = (targetRect.right + targetRect.left - tmpWidth) / 2	+ offsetX;
			posRect.right = (targetRect.right + targetRect.left + tmpWidth) / 2	+ offsetX;

			posRect.top = targetRect.top - tmpHeight - statusBarHeight + offsetY;
			posRect.bottom = targetRect.top - statusBarHeight + offsetY;
		} else if (gravity == Gravity.BOTTOM) { 
			posRect.left = (targetRect.right + targetRect.left - tmpWidth) / 2	+ offsetX;
			posRect.right = (targetRect.right + targetRect.left + tmpWidth) / 2	+ offsetX;

			// These terms reduce to top = target.bottom - statusBar + offsetY and bottom = that
			// plus the image height, so the image sits just below the target; with the example
			// above that gives 550..650.
			posRect.top = targetRect.top - tmpHeight - statusBarHeight+ (targetRect.bottom - targetRect.top) + tmpHeight	+ offsetY;
			posRect.bottom = targetRect.top - statusBarHeight+ (targetRect.bottom - targetRect.top) + tmpHeight	+ offsetY;
		} else if (gravity == Gravity.LEFT) { 
			// LEFT puts the image's right edge on the target's left edge and centers it
			// vertically.
			posRect.left = targetRect.left - tmpWidth + offsetX;
			posRect.right = targetRect.left + offsetX;

			posRect.top = (targetRect.top + targetRect.bottom - tmpHeight) / 2 - statusBarHeight+ offsetY;
			posRect.bottom = (targetRect.top + targetRect.bottom + tmpHeight)/ 2 - statusBarHeight + offsetY;
		} else if (gravity == Gravity.RIGHT) { 
			// These terms reduce to left = target.right + offsetX, so the image's left edge
			// touches the target's right edge.
			posRect.left = targetRect.left - tmpWidth+ (targetRect.right - targetRect.left) + tmpWidth + offsetX;
			posRect.right = targetRect.left+ (targetRect.right - targetRect.left) + tmpWidth + offsetX;

			posRect.top = (targetRect.top + targetRect.bottom - tmpHeight) / 2	- statusBarHeight + offsetY;
			posRect.bottom = (targetRect.top + targetRect.bottom + tmpHeight)/ 2 - statusBarHeight + offsetY;
		}

		LogUtils.i("GuideShowActivity", "dst-->posRect:" + posRect.left	+ "," + posRect.top + "," + posRect.right + ","	+ posRect.bottom);

		// The tap area is a fraction of the drawn rectangle. For example, posRect 100..300 wide
		// with touchPoint1.x 20 and touchPoint2.x 80 gives touchLeft 140 and touchRight 260.
		if (null != touchPoint1 && null != touchPoint2) {
			int deltaWidth = posRect.right - posRect.left;
			int deltaHeight = posRect.bottom - posRect.top;

			touchLeft = (int) (posRect.left + (deltaWidth * ((float) touchPoint1.x / 100.0f)));
			touchTop = (int) (posRect.top + (deltaHeight * ((float) touchPoint1.y / 100.0f)));

			touchRight = (int) (posRect.left + (deltaWidth * ((float) touchPoint2.x / 100.0f)));
			touchBottom = (int) (posRect.top + (deltaHeight * ((float) touchPoint2.y / 100.0f)));
		}

		LogUtils.i("GuideShowActivity", "TouchPointArea:Px1=" + touchLeft
				+ ",Py1=" + touchTop + ",Px2=" + touchRight + ",Py2="
				+ touchBottom);

		// The draw filter adds anti-aliasing and bitmap filtering, so the scaled image is drawn
		// smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(bitmap, null, posRect, null);

	}
	
	/**
	 * Only ACTION_DOWN inside the tap area is consumed. Returning false for the down event means
	 * this view receives no further events from that gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean flags = false;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (null != touchPoint1) {
				int x = (int) e.getX();
				int y = (int) e.getY();

				// The comparisons are strict, so a press exactly on a border does not count.
				if (x > touchLeft && x < touchRight && y > touchTop
						&& y < touchBottom) {
					Intent data = new Intent();
					data.putExtra("Try", true);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
					activity.overridePendingTransition(0, R.anim.acitivity_exit_anim);
					flags = true;

					LogUtils.i("GuideShowActivity", "TouchArea:Try=true");
				}
			}
		}
		return flags;
	}

}
