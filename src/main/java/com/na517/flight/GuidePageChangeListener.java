/*
 * Keeps the guide pager's controls in step with the current page: each selection hides the start
 * button, shows and enables it only on page index 3, and marks the matching indicator dot as
 * focused and all the others as unfocused.
 */
package com.na517.flight;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.na517.R;
import com.na517.util.LogUtils;

/**
 * 引导页切换
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	
	GuidePageChangeListener(GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

		// Scroll state changes are only logged; onPageScrolled does nothing.
		LogUtils.e("mroe", "onPageScrollStateChanged select="+arg0); 
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		

	}

	@Override
	public void onPageSelected(int select) {
		LogUtils.e("mroe", "onPageSelected select="+select);
		
		 
		// The button is hidden first so that leaving page 3 hides it again.
		activity.startButton.setVisibility(View.GONE);
		if(select == 3){
			activity.startButton.setVisibility(View.VISIBLE);
			activity.startButton.setEnabled(true); 
		} 
		 
		// The selected indicator is focused and every other one unfocused; select must be a valid
		// index into dotViews.
		for(int i = 0; i < activity.dotViews.length; i++){
			activity.dotViews[select].setBackgroundResource(R.drawable.item_focus);
			if(select != i){
				activity.dotViews[i].setBackgroundResource(R.drawable.item_unfocus);
			}
		}
		
	}

}
