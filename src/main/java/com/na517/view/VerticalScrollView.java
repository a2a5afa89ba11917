/*
 * Extends ScrollView so that intercepting a touch also needs approval from a GestureDetector whose
 * listener, a ScrollDirectionListener, holds a reference to this view.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 纵向的ScrollView
 * 
 */
public class VerticalScrollView extends ScrollView {

    /**
     * 手势检测
     */
    private GestureDetector gestureDetector;

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// Because && short-circuits, the detector only sees events that the base ScrollView has
    	// already chosen to intercept.
    	return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }
}
