/*
 * A horizontal row whose content frame fills the width and is followed by an 80 dp red delete
 * area, R.id.holder, which scrolling the row left reveals. SwipeListView passes touch events to
 * onRequireTouchEvent, which makes the row follow the finger, snaps it open or shut on release and
 * reports the status to an optional OnSlideListener. shrink closes the row from code.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * 可左滑露出"删除"区(R.id.holder)的列表项；由 SwipeListView 转交触摸事件
 */
public class SwipeItemView extends LinearLayout {
	/** 0:收起 1:滑动中 2:已滑开 */
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private FrameLayout mContent;
	private int mHolderWidth;
	private float mLastX;
	private float mDownX;
	private OnSlideListener mOnSlideListener;

	public SwipeItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// 80 dp in pixels: the delete area's width and the largest scroll allowed.
		mHolderWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		FrameLayout holder = new FrameLayout(context);
		holder.setId(R.id.holder);
		holder.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setGravity(Gravity.CENTER);
		holder.addView(delete, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(holder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view) {
		mContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/** 收起删除区 */
	public void shrink() {
		// Reports OFF only when the row was actually open.
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			notifySlide(SLIDE_STATUS_OFF);
		}
	}

	/** 由列表转交的触摸事件：水平拖动跟手，抬起时滑过一半则展开，否则收起 */
	public void onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			// Down reports START_SCROLL even if the finger never moves.
			notifySlide(SLIDE_STATUS_START_SCROLL);
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll grows by how far the finger moved left since the last event, clamped to
			// 0..holder width. E.g. scroll 20, last x 300 and x 270 give 50.
			int newScroll = (int) (getScrollX() + mLastX - x);
			scrollTo(Math.max(0, Math.min(mHolderWidth, newScroll)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a row that moved or is open snaps: past half the holder width (40 dp) it
			// opens fully, otherwise it closes. A plain tap on a closed row reports nothing.
			if (Math.abs(x - mDownX) > 0 || getScrollX() > 0) {
				if (getScrollX() > mHolderWidth / 2) {
					scrollTo(mHolderWidth, 0);
					notifySlide(SLIDE_STATUS_ON);
				} else {
					scrollTo(0, 0);
					notifySlide(SLIDE_STATUS_OFF);
				}
			}
			break;
		}
		// Updated after every event, including down, so each move is measured from the previous
		// event.
		mLastX = x;
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}
}
