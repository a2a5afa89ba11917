/*
 * A sliding on/off switch drawn from three bitmaps: an "on" background, an "off" background and a
 * cursor. Touch events update the cursor position, a sliding flag and the chosen state, then call
 * invalidate(). onDraw reads that shared state to pick a background and place the cursor. On
 * ACTION_UP the final state comes from mDownChecked, which flips on every ACTION_DOWN, so each tap
 * toggles the switch. The registered OnChangedListener is told only when the state really changed.
 * setCheck and setChoice set the state from code.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.na517.R;

@SuppressLint("DrawAllocation")
public class SwichSlideView extends View implements View.OnTouchListener {

	private boolean mNowChoose = false; // 记录当前按钮是否打开,true为打开,false为关闭
	/**
	 * Flipped on each ACTION_DOWN; decides the state committed on ACTION_UP and is kept in step
	 * with mNowChoose by setCheck, setChoice and ACTION_CANCEL.
	 */
	private boolean mDownChecked = false;
	private boolean mOnSlip = false; // 记录用户是否在滑动的变量
	private float mNowX; // 当前的x
	private Rect mBtn_On, mBtn_Off; // 打开和关闭状态下,游标的Rect
	private Bitmap mBgOn, mBgOff, mSlipBtn; // 背景图片,游标图片
	private OnChangedListener mChgLsn;
	private boolean mIsChgLsnOn = false;
	/**
	 * One-shot flag from setCheck: the next onDraw draws the on state and then clears it.
	 */
	private boolean mIsChecked; // 是否开关

	public SwichSlideView(Context context) {
		super(context);
		init();
	}

	public SwichSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwichSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBgOn = BitmapFactory.decodeResource(getResources(),
				R.drawable.create_order_sild_bg_on);
		mBgOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.create_order_sild_bg_off);
		mSlipBtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.create_order_sild_bg_btn);

		// Cursor rectangle at the left edge; onDraw uses its left (0) as the cursor x for the off
		// state and the rectangle at the right end of the off background for the on state.
		mBtn_On = new Rect(0, 0, mSlipBtn.getWidth(), mSlipBtn.getHeight());
		mBtn_Off = new Rect(mBgOff.getWidth() - mSlipBtn.getWidth(), 0,
				mBgOff.getWidth(), mSlipBtn.getHeight());
		setOnTouchListener(this);
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 初始画图
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// Picks the background by which half of the "on" bitmap width the last touch x lies in.
		if (mNowX < (mBgOn.getWidth() / 2)) {
			x = mNowX - mSlipBtn.getWidth() / 2;
			canvas.drawBitmap(mBgOff, matrix, paint);
		} else {
			x = mBgOn.getWidth() - mSlipBtn.getWidth() / 2;
			canvas.drawBitmap(mBgOn, matrix, paint);
		}

		// 画出滑动位置的图
		if (mOnSlip) { // 按住在画图
			if (mNowX >= mBgOn.getWidth()) {
				x = mBgOn.getWidth() - mSlipBtn.getWidth() / 2;
			} else if (mNowX < 0) {
				x = 0;
			} else {
				x = mNowX - mSlipBtn.getWidth() / 2;
			}
		} else { // 松开后画图

			if (mNowChoose == false) {
				x = mBtn_On.left;
				canvas.drawBitmap(mBgOff, matrix, paint);
			}

			if (mNowChoose == true) {
				x = mBtn_Off.left;
				canvas.drawBitmap(mBgOn, matrix, paint);
			}
		}

		// Overrides the touch state once after setCheck(true), then clears the flag so later
		// frames follow touches again.
		if (mIsChecked) {
			canvas.drawBitmap(mBgOn, matrix, paint);
			x = mBtn_Off.left;
			mIsChecked = mIsChecked ? false : true;
		}

		// 画出游标
		if (x < 0) {
			x = 0;
		} else if (x > mBgOn.getWidth() - mSlipBtn.getWidth()) {
			x = mBgOn.getWidth() - mSlipBtn.getWidth();
		}

		canvas.drawBitmap(mSlipBtn, x, 0, paint);
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownChecked = mDownChecked == true ? false : true;
			mOnSlip = true;
			mNowX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			mNowX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			mOnSlip = false;
			boolean LastChoose = mNowChoose;
			// This choice by lift position is overwritten just below by mDownChecked.
			if (event.getX() >= (mBgOn.getWidth() / 2)) {
				mNowX = mBgOn.getWidth() - mSlipBtn.getWidth() / 2;
				mNowChoose = true;
			} else {
				mNowX = mNowX - mSlipBtn.getWidth() / 2;
				mNowChoose = false;
			}
			if (this.mDownChecked) {
				mNowChoose = true;
			} else {
				mNowChoose = false;
			}

			if (this.mIsChgLsnOn && LastChoose != this.mNowChoose) {
				mChgLsn.onChanged(this.mNowChoose);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mOnSlip = false;
			boolean choose = mNowChoose;
			if (mNowX >= (mBgOn.getWidth() / 2)) {
				mNowX = mBgOn.getWidth() - mSlipBtn.getWidth() / 2;
				mNowChoose = true;
			} else {
				mNowX = mNowX - mSlipBtn.getWidth() / 2;
				mNowChoose = false;
			}

			// A cancelled gesture keeps the position-based state, so mDownChecked is synced to it
			// for the next tap.
			mDownChecked = mNowChoose;
			if (this.mIsChgLsnOn && choose != this.mNowChoose) {
				mChgLsn.onChanged(this.mNowChoose);
			}
			break;
		}

		invalidate();
		// Consumes every event so that MOVE and UP keep arriving for the gesture.
		return true;
	}

	// 设置监听器,当状态修改的时候
	public void setOnChangedListener(OnChangedListener l) {
		// The flag is set even for a null listener, and onTouch then calls it without a null
		// check.
		mIsChgLsnOn = true;
		mChgLsn = l;
	}

	public void setCheck(boolean isChecked) {
		// No invalidate() here, unlike setChoice, so the change shows at the next redraw.
		mIsChecked = isChecked;
		mNowChoose = isChecked;
		mDownChecked = isChecked;
	}

	public void setChoice(boolean isShow) {
		mNowChoose = isShow;
		this.mDownChecked = mNowChoose;
		invalidate();
	}

	public boolean isNowChoose() {
		return mNowChoose;
	}

	public interface OnChangedListener {
		void onChanged(boolean checked);
	}

}
