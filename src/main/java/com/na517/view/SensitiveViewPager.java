/*
 * A ViewPager that takes a gesture away from its children sooner, as soon as the horizontal
 * movement between two events passes 2 pixels.
 */
package com.na517.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SensitiveViewPager extends ViewPager{
	
	private float lastX;
	
	public SensitiveViewPager(Context context) {
		super(context);
	}

	public SensitiveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = super.onInterceptTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN){
			lastX = ev.getX();
		}else {
			// lastX follows each small step, so only a jump of more than 2 px between two events
			// intercepts. Three 1 px moves do not.
			if (Math.abs(ev.getX() - lastX) >2){
				result = true;
			}else {
				lastX = ev.getX();
			}
		}
		return result;
	}

}
