/*
 * Dialog-style screen that shows the text from the "mContent" extra. It closes on a close control,
 * on a start control that first opens ShareRedPackageActivity, or on a touch no view handles. The
 * public static IS_SHOW flag is true from creation until a click or destruction clears it. The
 * activity registers with Na517App for its lifetime.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.StringUtils;

public class RedPackageADActivity extends BaseDialogActivity implements
		android.view.View.OnClickListener {

	private RelativeLayout mImageCloesdLay;

	private TextView mTextContent;
	private TextView mTextStart;
	private ImageView mImageCloesdIV;

	/**
	 * Static, so other code can read it without an instance; set in onCreate, cleared in onClick
	 * and onDestroy.
	 */
	public static boolean IS_SHOW = false;

	private String mContent = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_redpackage_dialog);
		Na517App.getInstance().addActivity(this);
		IS_SHOW = true;

		mContent = getIntent().getStringExtra("mContent");

		init();
	}

	private void init() {
		mTextContent = (TextView) findViewById(R.id.redpackage_dialog_content);
		mTextStart = (TextView) findViewById(R.id.redpackage_dialog_start);
		mImageCloesdIV = (ImageView) findViewById(R.id.redpackage_dialog_close_iv);
		mImageCloesdLay = (RelativeLayout) findViewById(R.id.redpackage_dialog_close_lay);

		mTextStart.setOnClickListener(this);
		mImageCloesdIV.setOnClickListener(this);
		mImageCloesdLay.setOnClickListener(this);
		
		// Empty or missing content closes the dialog at once; the listeners are already attached,
		// and onDestroy still logs its event.
		if (StringUtils.isEmpty(mContent)) {
			finish();
		} else {
			mTextContent.setText(mContent);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redpackage_dialog_close_lay:
		case R.id.redpackage_dialog_close_iv:
			IS_SHOW = false;
			finish();
			break;
		case R.id.redpackage_dialog_start:

			// This case has no break, so it falls through to default; the lines after the switch
			// then clear IS_SHOW and finish for every click.
			TotalUsaAgent.onClick(this, "143", null);

			Intent intent = new Intent(this, ShareRedPackageActivity.class);
			startActivity(intent);

		default:
			break;
		}

		IS_SHOW = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getInstance().removeActivity(this);
		IS_SHOW = false;
		// Logged on each destruction, whatever closed the dialog.
		TotalUsaAgent.onClick(this, "144", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TotalUsaAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TotalUsaAgent.onPause(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// Any touch event that reaches the activity itself closes it.
			finish();
			return true;
	} 

}
