/*
 * Translates GestureDetector callbacks into actions on a HorizontalListView, reading and writing
 * its package-visible fields directly. Down and fling are handed back to the view. Scrolls
 * accumulate into nextScrollX and request a layout. Taps and long presses are mapped from the
 * touched child to an adapter position and sent to the view's listeners, unless blockTouchAction
 * is set.
 */
package com.na517.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);		
	}
			
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);		
	}
	
	@Override 
	public void onLongPress(MotionEvent e) {
		listView.clearPressedState();
		int child = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if(child >= 0 && !listView.blockTouchAction) {
			View childView = listView.getChildAt(child);
			OnItemLongClickListener onItemLongClickListener = listView.getOnItemLongClickListener();
			if(onItemLongClickListener != null) {
				// Child indices count only visible children, so firstAdapterIndex is added:
				// firstAdapterIndex 5 and child 2 give adapter position 7.
				int itemPosition = listView.firstAdapterIndex + child;
				boolean handled = onItemLongClickListener.onItemLongClick(listView, childView, itemPosition, listView.adapter.getItemId(itemPosition));
				// Haptic feedback is given only when the listener reports the long press as
				// handled.
				if(handled)
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			}
		}
	}
		
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listView.setDragging(true);			
		listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);			
		listView.clearPressedState();			
		// The offset is applied only on the next layout pass, which requestLayout below triggers.
		listView.nextScrollX += (int) distanceX;			
		listView.handleScrollDistance(Math.round(distanceX));			
		listView.requestLayout();			
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.clearPressedState();
		OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
		int child = listView.getChildIndex((int) e.getX(), (int)e.getY());
		if(child >= 0 && !listView.blockTouchAction) {
			View childView = listView.getChildAt(child);
			int itemPosition = listView.firstAdapterIndex + child;
			if(onItemClickListener != null) {				
				onItemClickListener.onItemClick(listView, childView, itemPosition, listView.adapter.getItemId(itemPosition));
				return true;
			}
		}
		// Reached when no child was hit or no item listener is set; the view's own click listener
		// then gets the tap, and false is returned either way.
		if (listView.clickListener != null && !listView.blockTouchAction) {
			listView.clickListener.onClick(listView);
		}
		return false;
	}
	
}
