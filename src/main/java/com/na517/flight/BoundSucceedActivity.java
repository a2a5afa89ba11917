/*
 * Shows the bind-success layout under an empty title bar; toNext records analytics event "183" for
 * this activity, then finishes the screen.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.uas.AnalyticsHelper;

/**
 * 用户绑卡成功页面
 */
public class BoundSucceedActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_succeed);
		titleBar.setTitle("");
	}

	public void toNext(View v){
		AnalyticsHelper.onEventWithParam(activity,"183",null);
		finish();
	}
}
