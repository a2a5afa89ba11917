/*
 * A vertical LinearLayout that shows the current item with visibleItems / 2 items on each side,
 * recreated from the adapter on every change. Dragging by one row's height moves the current item
 * by one. setCurrentItem clamps the index, rebuilds the rows and tells the change listeners the
 * old and new index. Adapter data changes rebuild the rows through the registered observer.
 */
package com.na517.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.view.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前项及上下各几项，上下拖动一项高度换一项。
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * Odd counts centre the current item. An even count shows one row more, e.g. 4 shows 5 rows,
	 * because half is 2 on each side.
	 */
	private int visibleItems = 5;
	private float lastTouchY;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundResource(R.drawable.wheel_bg);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or an empty one nothing happens, and currentItem keeps its old value.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped, e.g. -3 becomes 0 and 12 with 10 items becomes 9. No
		// listener fires if the clamped index equals the current one.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private void rebuildItems() {
		// Rows are recreated every time with a null convertView, so no row views are reused.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Slots before the first item or after the last get the adapter's empty item, keeping
			// the current item in the middle. A null item is skipped, so fewer rows show.
			View item = i >= 0 && i < viewAdapter.getItemsCount()
					? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
			if (item == null) {
				continue;
			}
			if (i == currentItem) {
				item.setBackgroundResource(R.drawable.wheel_val);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Returning true claims the gesture, so the following move events come here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Row height is taken from the first child; with no rows yet, moves are ignored.
			int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
			if (itemHeight > 0) {
				// Counts whole row heights moved since lastTouchY, with upward drags positive.
				// E.g. height 40 and 95 px up give 2 steps; lastTouchY then moves by 80, so the
				// remaining 15 px count toward the next move.
				int steps = (int) ((lastTouchY - event.getY()) / itemHeight);
				if (steps != 0) {
					lastTouchY -= steps * itemHeight;
					setCurrentItem(currentItem + steps);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
