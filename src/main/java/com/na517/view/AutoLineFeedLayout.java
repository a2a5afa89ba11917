/*
 * Lays out children left to right with 8 px gaps and starts a new row when the next child would
 * pass the right padding. onMeasure computes each visible child's bounds and stores them per child
 * in childBounds; onLayout then applies them, so it relies on an earlier measure pass. Rows start
 * at the left padding. The first row starts at top 5, and each later row starts 5 px below the
 * lowest bottom of the row above.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Hashtable;

public class AutoLineFeedLayout extends ViewGroup {

	public AutoLineFeedLayout(Context context) {
		super(context);
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	int curLeft;
	int curRight;
	int curTop ;
	int curBottom ;

	Hashtable childBounds = new Hashtable();

	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int maxwidth = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		int layoutwidth = 0;		
		int lastTop = 0;
		int rowBottom = 0;

		curLeft = 0;
		curRight = 0;
		curTop = 5;
		curBottom = 0;
		int lastIndex = 0;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			// Spec 0 is UNSPECIFIED, so each child takes its own preferred size and is never
			// shrunk to fit the row.
			child.measure(0, 0);
			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();
			
			layoutwidth += measuredWidth;
			LineFeedCursor c = new LineFeedCursor(this);
			// computeLeft walks back over the i - lastIndex children already placed on this row,
			// so the work grows with row length.
			curLeft = computeLeft(i - lastIndex, i);
			
			curRight = curLeft + child.getMeasuredWidth();
			
			// The right edge counts padding and the 8px gaps. For example, widths 100, 100 and 100 in 300
			// wrap the third child.
			if (curRight > maxwidth - getPaddingRight()) {
				layoutwidth = measuredWidth;
				lastIndex = i;
				curLeft = getPaddingLeft();
				curRight = curLeft + child.getMeasuredWidth();
				// Uses the row's lowest bottom: a row top of 5 and a tallest height of 40 give a next
				// row at 50.
				curTop = rowBottom + 5;
			}
			
			curBottom = curTop + child.getMeasuredHeight();
			rowBottom = Math.max(rowBottom, curBottom);
			lastTop = curTop;
			
			// The cursor holds left, top, right and bottom in this order, as onLayout passes them
			// to child.layout.
			c.startX = curLeft;
			c.startY = curTop;
			c.lineWidth = curRight;
			c.lineIndex = curBottom;
			childBounds.put(child, c);
		}
		// Width is the full offered size. Height is the bottom of the last visible child, or 0
		// when no child is visible.
		setMeasuredDimension(maxwidth, curBottom);
	}

	// left edge after the preceding children on the same line, 8px apart
	public int computeLeft(int count, int i) {
		if (count > 0) {
			// Example: left padding 10 and two earlier row children of widths 50 and 60 give 10 +
			// 50 + 8 + 60 + 8 = 136.
			int left = computeLeft(count - 1, i - 1);
			View v2 = getChildAt(i - 1);			
			left = left + v2.getMeasuredWidth() + 8;
			return left;
		}
		return getPaddingLeft();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(1, 1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			
			// Entries are keyed by the child View, so a child added after the last measure has
			// none and is not positioned.
			LineFeedCursor cursor = (LineFeedCursor) childBounds.get(child);
			if (cursor != null) {
				child.layout(cursor.startX, cursor.startY, cursor.lineWidth,
						cursor.lineIndex);
			} else {
				Log.i("MyLayout", "error");
			}
		}
	}

}
