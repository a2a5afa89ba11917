/*
 * Lets rows that are SwipeItemViews slide. On each press it finds the row under the finger and
 * keeps it; that press and every later event of the gesture go to that row first, then to normal
 * ListView handling, so list scrolling and clicks still work.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 把触摸事件转交给按下位置的 SwipeItemView，使其可左滑露出删除区
 */
public class SwipeListView extends ListView {
	private SwipeItemView mFocusedItemView;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// Cleared on every press, so a press outside any row, or on a row that isn't a
			// SwipeItemView, forwards nothing.
			mFocusedItemView = null;
			if (position != INVALID_POSITION) {
				// pointToPosition gives an adapter position; subtracting the first visible
				// position turns it into a child index.
				Object child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SwipeItemView) {
					mFocusedItemView = (SwipeItemView) child;
				}
			}
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
