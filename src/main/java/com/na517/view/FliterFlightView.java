/*
 * Slides a filter panel in and out by animating its own scroll offset. show and hide start a
 * Scroller through slideTo, and computeScroll applies each step until the Scroller finishes.
 * Scroll Y 0 is the open position and -FlightListActivity.viewHeight is the closed one. Finger
 * drags move the offset directly, and on release an open panel settles open or closed. State
 * changes reach the listener through notifyStatus, which calls onConfirm when open and onCancel
 * otherwise.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.na517.flight.FlightListActivity;

/**
 * 筛选机票类
 *
 */
public class FliterFlightView extends RelativeLayout {
	private Scroller scroller;
	private int screenHeight = 0; 
	private int downY = 0;
	private int moveY = 0;
	private int deltaY = 0;
	/**
	 * Set by slideTo and cleared by computeScroll once the Scroller stops; while it is true, show
	 * and hide do nothing, so a second call during the 800 ms animation is ignored.
	 */
	private Boolean isAnimating = false;
	private int animDuration = 800;
	public boolean isOpen = false;//是否打开 
	public boolean slidingEnabled = true;//是否允许手势滑动
	public boolean outsideTouchable = true;//是否允许点击外面隐藏
	public OnDialogActionListener statusListener;
    
	public FliterFlightView(Context context) {
		super(context);
		initView(context);
	}

	public FliterFlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public FliterFlightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		scroller = new Scroller(context);
		screenHeight = com.na517.util.DisplayUtils.getScreenHeight(context);
		// Starts with the content scrolled a full screen height away, so the panel is not visible
		// until it is shown.
		scrollTo(0, screenHeight);
	}

	
	/**
	 * 显示筛选结果  
	 */
	public void show(){
		if(!isOpen && !isAnimating){
			// Scrolls from -viewHeight by +viewHeight, ending at scrollY 0. For example,
			// with viewHeight 600 it animates -600 to 0.
			slideTo(-FlightListActivity.viewHeight, FlightListActivity.viewHeight, animDuration);
			isOpen = true;
			Log.d("isShow", "true");
			notifyStatus();
		}
	}
	
	/**
	 * 启动滚动动画，toY为纵向滚动距离
	 */
	public void slideTo(int fromY, int toY, int time){
		isAnimating = true;
		// startScroll takes a distance, not a target: toY is added to fromY, so callers pass the
		// end position minus the start position.
		scroller.startScroll(0, fromY, 0, toY, time);
		invalidate();
	}

	/**
	 * 隐藏筛选结果
	 */
	public void hide(){
		if(isOpen  && !isAnimating){
			// Scrolls from 0 by -viewHeight, ending at -viewHeight, the offset that show
			// starts from.
			slideTo(0, -FlightListActivity.viewHeight, animDuration);
			isOpen = false;
			notifyStatus();
		}
	}
	
	/**
	 * 通知改变状态  
	 */
	public void notifyStatus(){
		if(statusListener != null){
			if(isOpen){
				statusListener.onConfirm();
			} else
			{
				statusListener.onCancel();
			}
		}
	}
	
	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation has ended, and that is where
		// isAnimating goes back to false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requesting a redraw makes the framework call computeScroll again on the next frame,
			// which keeps the animation running.
			postInvalidate();
			isAnimating = true;
		}else{
			isAnimating = false;
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!slidingEnabled)
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			// Returning true while open claims the gesture, so the MOVE and UP events that follow
			// arrive here.
			if(isOpen) return true;
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) event.getY();
			deltaY = moveY - downY;
			// A positive delta is a downward drag; while open, the content follows the finger, so
			// a drag of 200 px gives scrollY -200.
			if(deltaY > 0){
				if(isOpen)
					scrollTo(0, -Math.abs(deltaY));
			} else {
				// An upward drag while closed scrolls to viewHeight plus the drag length, so a
				// viewHeight of 600 and a delta of -100 give 700.
				if ((screenHeight - this.getTop()) <= FlightListActivity.viewHeight && !isOpen)
					scrollTo(0, Math.abs(FlightListActivity.viewHeight - deltaY));
			}
			break;

		case MotionEvent.ACTION_UP:
			if(isOpen){
				// On release while open, a drag down of at least half of viewHeight closes the
				// view; a shorter drag slides back to 0 and stays open.
				if(getScrollY() <= -(FlightListActivity.viewHeight / 2)){
					// The distance -(viewHeight + scrollY) always lands at -viewHeight: with a
					// viewHeight of 600 and a scrollY of -350, it slides by -250.
					slideTo(getScrollY(), -(FlightListActivity.viewHeight + getScrollY()), animDuration);
					isOpen = false;
				}  else {
					slideTo(getScrollY(), -getScrollY(), animDuration);
					isOpen = true;
				}
			}
			// Runs on every release, so a closed view reports onCancel again.
			notifyStatus();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 设置打开/关闭状态监听器
	 */
	public void setOnStatusListener(OnDialogActionListener listener) {
		statusListener = listener;
	}
	
	
	public void setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
	}
	
	public void setSlidingEnabled(boolean slidingEnabled) {
		this.slidingEnabled = slidingEnabled;
	}
}
