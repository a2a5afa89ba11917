/*
 * Tap on the guide's start button: it opens the home screen, stores that the guide has been shown,
 * then finishes the guide activity so that back does not return to it.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.util.ConfigUtils;

/**
 * 进入首页
 */
class GuideStartClickListener implements View.OnClickListener {

	final GuideActivity activity;
	
	GuideStartClickListener(GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		ConfigUtils.setIsShowGuide(activity.getApplicationContext(), true);
		activity.finish();
	}

}
