/*
 * Wraps each layout passed to setContentView(int) in a vertical LinearLayout whose top row is a
 * title bar with a back button. It keeps the bar's text in step with the activity title. Views are
 * looked up by resource name at runtime through Na517Resource.
 */
package com.lorberia.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberia.util.Na517Resource;

/**
 * SDK页面基类：页面顶部加标题栏（返回+标题），标题取自setTitle
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Null until setContentView runs, which is why onTitleChanged checks it.
	 */
	private TextView mTitleView;

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Inflated against root so the parent's layout params apply, but not attached; it is added
		// explicitly below, ahead of the page content.
		View titleBar = getLayoutInflater().inflate(Na517Resource.getIdByName(this, "layout", "sdk_title_bar"), root, false);
		mTitleView = (TextView) titleBar.findViewById(Na517Resource.getIdByName(this, "id", "sdk_title_text"));
		// Shows the title current at this point; later setTitle calls reach the bar through
		// onTitleChanged.
		mTitleView.setText(getTitle());
		titleBar.findViewById(Na517Resource.getIdByName(this, "id", "sdk_title_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(titleBar);
		// MATCH_PARENT height makes the page content fill the space left under the title bar.
		root.addView(getLayoutInflater().inflate(layoutResID, root, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		super.setContentView(root);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// setTitle may run before setContentView, when no bar exists yet.
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	/**
	 * Starts cls with a bare explicit Intent and no extras.
	 */
	public void qStartActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}
}
