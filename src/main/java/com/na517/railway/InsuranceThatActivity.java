/*
 * Shows a dialog-styled screen about buying train ticket insurance. Its note comes from remotely
 * configured parameters, or from a bundled string when that is empty, and is rendered as HTML.
 * Tapping anywhere on the outer layout closes the screen. Releasing a touch on the detail text
 * opens the insurance detail web page and then closes this screen.
 */
package com.na517.railway;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.util.StringUtils;
import com.na517.util.UMengParamUtils;

/**
 * @Description 关于购买保险
 */
public class InsuranceThatActivity extends BaseDialogActivity implements
		OnTouchListener {
	private LinearLayout mLayout;
	TextView mTieInsuranceTv;
	TextView mInsuranceDetailTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_insurance_that);
		//设置dialog的包裹着整个屏幕
		Window window = getWindow();
		// Only width and height are changed on the existing attributes, so the dialog spans the
		// full screen width but stays as tall as its content.
		LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		mTieInsuranceTv = (TextView) findViewById(R.id.tie_insurance_note);
		mInsuranceDetailTv = (TextView) findViewById(R.id.insurance_detail);
		mInsuranceDetailTv.setOnTouchListener(this);
		String note = UMengParamUtils.getTieNote(this);
		String xmlNote = getResources().getString(R.string.answer_how_ticket);
		if (StringUtils.isEmpty(note)) {
			note = xmlNote;
		}
		mTieInsuranceTv.setText(Html.fromHtml(note));
		mLayout = (LinearLayout) findViewById(R.id.layout_all);
		mLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.insurance_detail:
			// Only ACTION_UP launches the page, so one touch gesture opens it once rather than
			// once for each down and move event.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent(InsuranceThatActivity.this,
						WebViewDisplayInfoActivity.class);
				intent.putExtra("url", "http://app.railtrip.example/bx/hcbx.html");
				intent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_INSURANCE_DETAIL);
				InsuranceThatActivity.this.startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, is what keeps the later ACTION_UP
		// of the gesture arriving here.
		return true;
	}

}
