/*
 * A horizontally scrolling adapter view that reuses the children it scrolls off screen. Scrolling
 * works through a target position, nextScrollX, which gesture handling or a Scroller fling sets
 * before requesting layout. Each onLayout pass clamps that target to 0..maxX, removes children
 * that would leave the view, fills gaps from the adapter, positions the children and posts another
 * pass while a fling runs. Package-private fields and methods such as dataChanged, nextScrollX,
 * handleDown and handleFling are open to the touch, gesture, observer and layout helper classes in
 * this package.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表：按适配器横向排列子项，可拖动和甩动，点击、长按交给AdapterView的监听。
 * 触摸由HorizontalTouchListener交给手势HorizontalListGestureListener处理。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	GestureDetector gestureDetector;
	OnClickListener clickListener;
	boolean dataChanged = false;
	boolean dataRequestNotified = false;
	boolean blockTouchAction = false;
	/** 第一个显示的子项在适配器中的位置 */
	int firstAdapterIndex;
	/**
	 * Target scroll position in pixels. onLayout clamps it and shifts the children by currentX -
	 * nextScrollX.
	 */
	int nextScrollX;

	private int lastAdapterIndex;
	private int currentX;
	/**
	 * Unknown until the last adapter item has been added; until then scrolling to the right has no
	 * limit.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child in this view's coordinates; zero or negative once items scroll
	 * off the left.
	 */
	private int displayOffset;
	private Scroller flingTracker = new Scroller(getContext());
	private HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
	/**
	 * Children removed off screen. Each is passed back to adapter.getView as convertView, whatever
	 * its item type.
	 */
	private Queue<View> removedViewQueue = new LinkedList<View>();
	private View pressedView;
	private boolean dragging;
	private ScrollState currentScrollState = ScrollState.SCROLL_STATE_IDLE;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		setOnTouchListener(new HorizontalTouchListener(this));
		reset();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// Moving the observer from the old adapter to the new one means only the current adapter
		// can trigger rebuilds.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 回到最左边，清掉所有子项 */
	void reset() {
		firstAdapterIndex = -1;
		lastAdapterIndex = -1;
		displayOffset = 0;
		currentX = 0;
		nextScrollX = 0;
		maxX = Integer.MAX_VALUE;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the height isn't exact, the list takes the height of item 0 measured without
		// limits, and the other items' heights are ignored.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& adapter != null && adapter.getCount() > 0) {
			View child = adapter.getView(0, null, this);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			setMeasuredDimension(getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// reset sets the scroll to 0, so restoring nextScrollX to oldX makes this pass rebuild
			// the children at the previous scroll position.
			int oldX = currentX;
			reset();
			removeAllViewsInLayout();
			nextScrollX = oldX;
			dataChanged = false;
		}
		// While a fling runs, the Scroller supplies the target position for each pass.
		if (flingTracker.computeScrollOffset()) {
			nextScrollX = flingTracker.getCurrX();
		}
		// Reaching either end clamps the target and stops the fling.
		if (nextScrollX < 0) {
			nextScrollX = 0;
			flingTracker.forceFinished(true);
		} else if (nextScrollX > maxX) {
			nextScrollX = maxX;
			flingTracker.forceFinished(true);
		}
		// dx is how far the children move. Scrolling from 100 to 130 gives dx -30, so the children
		// shift 30 px left.
		int dx = currentX - nextScrollX;
		// Removal comes first so freed views are queued for fillList to reuse. Positioning comes
		// last because fillList only adds and measures.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextScrollX;
		if (!flingTracker.isFinished()) {
			// While the fling is unfinished a HorizontalListLayoutRequester is posted; once it has
			// finished, the fling state returns to idle.
			post(new HorizontalListLayoutRequester(this));
		} else if (currentScrollState == ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Appends items on the right while the right edge, moved by dx, is still inside the view, then
	 * prepends on the left while the left edge, moved by dx, is past 0. E.g. width 300, last right
	 * edge 280 and dx -40 gives 240 < 300, so the next item is added.
	 */
	private void fillList(int dx) {
		int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
		while (edge + dx < getWidth() && lastAdapterIndex + 1 < adapter.getCount()) {
			lastAdapterIndex++;
			// The first item added to an empty list also becomes the first shown index.
			if (firstAdapterIndex < 0) {
				firstAdapterIndex = lastAdapterIndex;
			}
			View child = adapter.getView(lastAdapterIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (lastAdapterIndex == adapter.getCount() - 1) {
				// Scroll limit at which the last item's right edge meets the view's right edge,
				// e.g. currentX 0, total width 500 and view width 300 give 200. It is 0 when all
				// items fit.
				maxX = Math.max(0, currentX + edge - getWidth());
			}
		}
		edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
		while (edge + dx > 0 && firstAdapterIndex > 0) {
			firstAdapterIndex--;
			View child = adapter.getView(firstAdapterIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			// A prepended item moves displayOffset left by its width, so positionItems still
			// starts from the true left edge.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	/**
	 * Removes children that would lie wholly outside the view after moving by dx. Removals on the
	 * left advance firstAdapterIndex and add their width to displayOffset, so the remaining
	 * children keep their place.
	 */
	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			firstAdapterIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			lastAdapterIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Children without params get content width and match the list's height.
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Each child is measured to at most the list's current width and height.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// displayOffset takes in this pass's dx first. Children are then laid edge to edge
			// from it, each at top 0 with its measured height.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	/** 返回坐标所在的子项下标，不在任何子项上时返回-1 */
	int getChildIndex(int x, int y) {
		android.graphics.Rect rect = new android.graphics.Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	boolean handleDown(MotionEvent e) {
		// 正在甩动时按下只停住列表，不算点击
		blockTouchAction = !flingTracker.isFinished();
		// Stops any fling and clears an earlier press. The child under the finger is marked
		// pressed only if the list wasn't flinging, so a touch that stops a fling does not press
		// anything.
		flingTracker.forceFinished(true);
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		clearPressedState();
		if (!blockTouchAction) {
			int index = getChildIndex((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				pressedView = getChildAt(index);
				pressedView.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling starts from the target position and stays within 0..maxX. Velocity is negated
		// because a leftward swipe has negative velocityX and must increase the scroll position.
		flingTracker.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** 拖过两端时把目标位置留在列表范围内 */
	void handleScrollDistance(int distanceX) {
		// Clamps only an out-of-range target, e.g. -20 becomes 0 and maxX + 15 becomes maxX.
		if (nextScrollX < 0 || nextScrollX > maxX) {
			nextScrollX = Math.max(0, Math.min(nextScrollX, maxX));
		}
	}

	void clearPressedState() {
		if (pressedView != null) {
			pressedView.setPressed(false);
			refreshDrawableState();
			pressedView = null;
		}
	}

	void clearTouchState() {
		clearPressedState();
		setDragging(false);
	}

	void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	void setCurrentScrollState(ScrollState state) {
		currentScrollState = state;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Up or cancel ends any drag and press before children see the event. The state goes idle
		// here only when no fling is running; otherwise onLayout sets it idle when the fling
		// finishes.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (dragging && flingTracker.isFinished()) {
				setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
			setDragging(false);
			clearPressedState();
		}
		return super.dispatchTouchEvent(ev);
	}
}
