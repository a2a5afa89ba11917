/*
 * Shows a dimmed guide overlay that draws one image resource beside an anchor rectangle taken from
 * the launching Intent, and reports whether the user tapped a marked spot. onCreate reads the
 * extras and builds an HYView, whose constructor brings the offsets, scale and tap points into
 * range. onDraw places and scales the image and computes the pixel tap rectangle mPx1..mPy2 that
 * the view's onTouchEvent later tests. A press inside that rectangle ends with Try=true, a release
 * that reaches the activity ends with Try=false, and the back key is swallowed.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.util.LogUtils;

public class GuideShowActivity extends BaseDialogActivity {
	private static final String TAG = "GuideShowActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mIntent = getIntent();
		Bundle extras = mIntent.getExtras();
		// 读取引导点击点
		Parcelable tp1 = extras.getParcelable("p1");
		Parcelable tp2 = extras.getParcelable("p2");
		// Both tap points present: they mark opposite corners of the tap rectangle, as percentages
		// of the drawn image.
		if (tp1 != null && tp2 != null) {
			setContentView(new HYView(this,// Context
					(Rect) extras.getParcelable("anchorRect"),// 锚点区域
					extras.getInt("id"),// ImageId
					extras.getInt("gravity"),// 锚点区域对齐方式
					extras.getInt("xoff"),// offsetX
					extras.getInt("yoff"),// offsetY
					extras.getFloat("scale"),// 图片缩放比
					(Point) tp1,// PointOne
					(Point) tp2));// PointTwo
		} else if (tp1 != null && tp2 == null) {
			// Only p1 given: the second corner defaults to (100,100), the image's bottom-right, so
			// the tap area runs from p1 to that corner.
			setContentView(new HYView(this,// Context
					(Rect) extras.getParcelable("anchorRect"),
					extras.getInt("id"), extras.getInt("gravity"),
					extras.getInt("xoff"), extras.getInt("yoff"),
					extras.getFloat("scale"), (Point) tp1, new Point(100, 100)));
		} else {
			// Neither point, or only p2: both are passed as null, so no tap rectangle is computed
			// and the view never finishes the activity.
			setContentView(new HYView(this,// Context
					(Rect) extras.getParcelable("anchorRect"),
					extras.getInt("id"), extras.getInt("gravity"),
					extras.getInt("xoff"), extras.getInt("yoff"),
					extras.getFloat("scale"), null, null));
		}
	}

	private class HYView extends View {
		private int mId;// 图片ID
		private int mGravity;// 锚点区域对齐方式
		private int mXoff;// offsetX
		private int mYoff;// offsetY
		private float mScaleRate;// 图片缩放比
		private Point mTouchPointOne;// 引导点击点位置1
		private Point mTouchPointTwo;// 引导点击点位置2
		private int mPx1;// 屏幕区域左上点横坐标
		private int mPy1;// 屏幕区域左上点纵坐标
		private int mPx2;// 屏幕区域右下点横坐标
		private int mPy2;// 屏幕区域右下点纵坐标
		private Rect mRect = null;

		@SuppressWarnings("deprecation")
		public HYView(Context context, Rect rect, int id, int gravity,
				int xoff, int yoff, float scale, Point touchPointOne,
				Point touchPointTwo) {
			super(context);
			mId = id;
			// Only the four plain side constants are kept; any combined or other value, including
			// 0 from a missing extra, falls back to TOP.
			if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT
					|| gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
				mGravity = gravity;
			} else {
				mGravity = Gravity.TOP;
			}
			DisplayMetrics dm = new DisplayMetrics();
			GuideShowActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			LogUtils.i(TAG, "Screen:widthPixels=" + dm.widthPixels
					+ ",heightPixels=" + dm.heightPixels);
			// Offsets are percentages of the screen size, clamped to ±100; e.g. xoff=10 on a
			// 1080-pixel-wide screen gives mXoff=108, and xoff=250 gives 1080.
			if (xoff > 100) {
				mXoff = dm.widthPixels;
			} else if (xoff < -100) {
				mXoff = -dm.widthPixels;
			} else {
				mXoff = (int) (xoff / 100.0f * dm.widthPixels);
			}

			if (yoff > 100) {
				mYoff = dm.heightPixels;
			} else if (yoff < -100) {
				mYoff = -dm.heightPixels;
			} else {
				mYoff = (int) (yoff / 100.0f * dm.heightPixels);
			}

			// Clamped to 0..1, so the image is drawn at or below its decoded size.
			if (scale < 0.0f) {
				scale = 0.0f;
			} else if (scale > 1.0f) {
				scale = 1.0f;
			}
			mScaleRate = scale;
			mRect = rect;

			mTouchPointOne = checkPointLegal(touchPointOne);
			mTouchPointTwo = checkPointLegal(touchPointTwo);
		}

		/**
		 * 检测Point值是否合法，坐标限制在0到100之间
		 * 
		 * @param p
		 */
		private Point checkPointLegal(Point p) {
			if (p == null) {
				return null;
			} else {
				// Clamps in place, so the caller's Point object itself changes; e.g. (120,-5)
				// becomes (100,0).
				if (p.x < 0) {
					p.x = 0;
				}
				if (p.x > 100) {
					p.x = 100;
				}
				if (p.y < 0) {
					p.y = 0;
				}
				if (p.y > 100) {
					p.y = 100;
				}
			}
			return p;
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(0x80000000);// 设置透明度
			// The resource is decoded and rescaled on every draw pass; nothing is cached between
			// calls.
			final Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					mId);
			LogUtils.i(TAG, "src-->bmp.getWidth=" + bmp.getWidth()
					+ ",bmp.getHeight=" + bmp.getHeight());
			// 通过缩放比求出缩放后的新尺寸
			int bmpWidth = (int) (bmp.getWidth() * mScaleRate);
			int bmpHeight = (int) (bmp.getHeight() * mScaleRate);
			LogUtils.i(TAG, "dst-->bmpWidth=" + bmpWidth + ",bmpHeight="
					+ bmpHeight);
			final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp,
					bmpWidth, bmpHeight, true);

			LogUtils.i(TAG, "srcPositon:" + mRect.left + "," + mRect.top + ","
					+ mRect.right + "," + mRect.bottom);

			Rect frame = new Rect();
			GuideShowActivity.this.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The visible frame's top is subtracted from every vertical position below, moving the
			// anchor's y values up by the status bar height.
			int statusBarHeight = frame.top;// 获取状态栏的高度
			LogUtils.i(TAG, "mXoff=" + mXoff + ",mYoff=" + mYoff);

			final Rect posRect = new Rect();// 目标显示位置
			// TOP centers the image on the anchor horizontally and ends it at the anchor's top;
			// e.g. anchor (100,400,300,500), a 200x100 image, status bar 50, zero offsets give
			// posRect (100,250,300,350).
			if (mGravity == Gravity.TOP) {
				posRect.left = (mRect.right + mRect.left - bmpWidth) / 2
						+ mXoff;
				posRect.right = (mRect.right + mRect.left + bmpWidth) / 2
						+ mXoff;
				posRect.top = mRect.top - bmpHeight - statusBarHeight + mYoff;
				posRect.bottom = mRect.top - statusBarHeight + mYoff;
			} else if (mGravity == Gravity.BOTTOM) {
				posRect.left = (mRect.right + mRect.left - bmpWidth) / 2
						+ mXoff;
				posRect.right = (mRect.right + mRect.left + bmpWidth) / 2
						+ mXoff;
				// These sums reduce to top = mRect.bottom - statusBarHeight + mYoff, so BOTTOM
				// starts the image at the anchor's bottom edge.
				posRect.top = mRect.top - bmpHeight - statusBarHeight
						+ (mRect.bottom - mRect.top + bmpHeight) + mYoff;
				posRect.bottom = mRect.top - statusBarHeight
						+ (mRect.bottom - mRect.top + bmpHeight) + mYoff;
			} else if (mGravity == Gravity.LEFT) {
				// LEFT puts the image's right edge on the anchor's left edge and centers it
				// vertically.
				posRect.left = (mRect.left - bmpWidth) + mXoff;
				posRect.right = mRect.left + mXoff;
				posRect.top = (mRect.top + mRect.bottom - bmpHeight) / 2
						- statusBarHeight + mYoff;
				posRect.bottom = (mRect.top + mRect.bottom + bmpHeight) / 2
						- statusBarHeight + mYoff;
			} else if (mGravity == Gravity.RIGHT) {
				// These sums reduce to left = mRect.right + mXoff, so RIGHT puts the image's left
				// edge on the anchor's right edge.
				posRect.left = mRect.left - bmpWidth + (mRect.right - mRect.left)
						+ bmpWidth + mXoff;
				posRect.right = mRect.left + (mRect.right - mRect.left)
						+ bmpWidth + mXoff;
				posRect.top = (mRect.top + mRect.bottom - bmpHeight) / 2
						- statusBarHeight + mYoff;
				posRect.bottom = (mRect.top + mRect.bottom + bmpHeight) / 2
						- statusBarHeight + mYoff;
			}

			LogUtils.i(TAG, "dst-->posRect:" + posRect.left + "," + posRect.top
					+ "," + posRect.right + "," + posRect.bottom);

			// 被点击区域的像素位置计算
			if (mTouchPointOne != null && mTouchPointTwo != null) {
				// Percent points become pixels inside posRect; e.g. left 100, width 200 and point
				// x=25 give mPx1=150.
				int width = posRect.right - posRect.left;
				int height = posRect.bottom - posRect.top;

				mPx1 = (int) (((float) posRect.left) + width
						* (mTouchPointOne.x / 100.0f));
				mPy1 = (int) (((float) posRect.top) + height
						* (mTouchPointOne.y / 100.0f));

				mPx2 = (int) (((float) posRect.left) + width
						* (mTouchPointTwo.x / 100.0f));
				mPy2 = (int) (((float) posRect.top) + height
						* (mTouchPointTwo.y / 100.0f));
			}
			LogUtils.i(TAG, "TouchPointArea:Px1=" + mPx1 + ",Py1=" + mPy1
					+ ",Px2=" + mPx2 + ",Py2=" + mPy2);
			// 去除锯齿
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// 画图
			canvas.drawBitmap(resizedBitmap, null, posRect, null);
		}

		/**
		 * 点击落在引导区域内时以Try=true结束
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only a press is tested, and only when a first point exists; the bounds are strict,
			// so a press exactly on an edge misses.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mTouchPointOne != null) {
					final int x = (int) event.getX();
					final int y = (int) event.getY();
					// 判断点击是否在判定区域内
					if (x > mPx1 && x < mPx2 && y > mPy1 && y < mPy2) {
						Intent intent = new Intent();
						intent.putExtra("Try", true);
						GuideShowActivity.this.setResult(RESULT_OK,
								intent);
						GuideShowActivity.this.finish();
						// Called right after finish() so this exit animation replaces the default
						// transition.
						GuideShowActivity.this.overridePendingTransition(0,
								R.anim.acitivity_exit_anim);
						LogUtils.i(TAG, "TouchArea:Try=true");
						return true;
					}
				}
			}
			// A false return leaves the press unhandled by the view, so it can reach the
			// activity's onTouchEvent below.
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot dismiss the guide; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击屏幕，与用户进行交互
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any release reaching the activity ends the guide with Try=false, sent as RESULT_OK just
		// like a hit.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			Intent intent = new Intent();
			intent.putExtra("Try", false);
			GuideShowActivity.this.setResult(RESULT_OK, intent);
			GuideShowActivity.this.finish();
			GuideShowActivity.this.overridePendingTransition(0,
					R.anim.acitivity_exit_anim);
			return true;
		}
		return false;
	}
}
